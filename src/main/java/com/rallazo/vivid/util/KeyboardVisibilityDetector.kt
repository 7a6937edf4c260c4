/*
 * Tells whether the soft keyboard shows. As an accessibility component it sees each window state
 * change of the soft input window, then measures the input method window at once and again 100 ms
 * later; a visible height above 0 counts as shown.
 */
package com.rallazo.vivid.util

import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.vivid.accessibility.AccessibilityComponent
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

@Inject
@ApplicationScope
class KeyboardVisibilityDetector(private val inputMethodManager: InputMethodManager) : AccessibilityComponent() {

  private val softInputSubject: PublishSubject<Unit> = PublishSubject.create()

  val visibilityChanges: Observable<Boolean> = softInputSubject
    .startWith(Unit)
    // re-measure the input method window after each soft input window change
    .switchMap(DelayTrigger)
    .map(Function<Long, Int> { getVisibleHeight() })
    .map(VisibilityPredicate)
    .distinctUntilChanged()
    .share()

  // hidden InputMethodManager method, looked up once and cached
  private fun getVisibleHeight() = try {
    (inputWindowHeightMethod
        ?: inputMethodManager.javaClass.getMethod("getInputMethodWindowVisibleHeight")
            .apply { inputWindowHeightMethod = this })
        .invoke(inputMethodManager)
        .let { it as Int }
  } catch (e: Exception) {
    // A failed lookup or call yields -1, which VisibilityPredicate reports as hidden.
    e.printStackTrace()
    -1
  }

  override fun onAccessibilityEvent(event: AccessibilityEvent) {
    // Only full-screen state changes of the soft input window trigger a re-measure; every other
    // accessibility event is ignored.
    if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.isFullScreen && event.className == "android.inputmethodservice.SoftInputWindow") {
      softInputSubject.onNext(Unit)
    }
  }

  private object DelayTrigger : Function<Unit, Observable<Long>> {
    fun startDelay(change: Unit): Observable<Long> = Observable.timer(100L, TimeUnit.MILLISECONDS).startWith(0L)
    override fun apply(t: Unit) = startDelay(t)
  }

  private object VisibilityPredicate : Function<Int, Boolean> {
    /**
     * A zero or negative height, including the -1 failure value, counts as hidden.
     */
    fun isVisible(height: Int) = height > 0
    override fun apply(t: Int) = isVisible(t)
  }

  companion object {
    /**
     * Kept on the companion, so every detector instance shares one reflective lookup.
     */
    private var inputWindowHeightMethod: Method? = null
  }
}
