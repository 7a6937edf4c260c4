package com.rallazo.oneplusgestures.util

import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import b.b.c_2
import b.b.d.f
import b.b.k.b_2
import com.rallazo.rx.createSubject
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

class KeyboardVisibilityDetector(private val inputMethodManager: InputMethodManager) {

  private val softInputSubject: b_2<Unit> = createSubject()

  val visibilityChanges: c_2<Boolean> = softInputSubject
    .b(Unit)
    // re-measure the input method window after each soft input window change
    .d(DelayTrigger)
    .c(f<Long, Int> { getVisibleHeight() })
    .c(VisibilityPredicate)
    .c()
    .e()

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

  fun onAccessibilityEvent(event: AccessibilityEvent) {
    // Only full-screen state changes of the soft input window trigger a re-measure; every other
    // accessibility event is ignored.
    if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.isFullScreen && event.className == "android.inputmethodservice.SoftInputWindow") {
      softInputSubject.a_(Unit)
    }
  }

  private object DelayTrigger : f<Unit, c_2<Long>> {
    fun startDelay(it: Unit) = c_2.a(100L, TimeUnit.MILLISECONDS).b(0L)
    override fun a(t: Unit) = startDelay(t)
  }

  private object VisibilityPredicate : f<Int, Boolean> {
    /**
     * A zero or negative height, including the -1 failure value, counts as hidden.
     */
    fun isVisible(it: Int) = it > 0
    override fun a(t: Int) = isVisible(t)
  }

  companion object {
    /**
     * Kept on the companion, so every detector instance shares one reflective lookup.
     */
    private var inputWindowHeightMethod: Method? = null
  }
}
