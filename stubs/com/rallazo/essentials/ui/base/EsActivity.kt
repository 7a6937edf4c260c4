// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rallazo.director.Router
import com.rallazo.director.common.ChangeHandlerFrameLayout
import com.rallazo.essentials.ui.common.ActivityResult
import com.rallazo.essentials.ui.common.ActivityResultKey
import com.rallazo.essentials.ui.traveler.ActivityNavigator
import com.rallazo.essentials.ui.traveler.ControllerNavigator
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.injekt.Module
import com.rallazo.injekt.single
import com.rallazo.traveler.common.compositeNavigatorOf
import com.rallazo.traveler.navigate

/**
 * An activity showing controllers: its content is the container of [router], and [travelerRouter]
 * navigates in it (controller keys push controllers, activity keys start activities). On the first
 * create it opens [startKey]; after a recreation it restores the saved backstack. Back presses go
 * to the router first. Its component (a child of the app's) binds the activity and [travelerRouter].
 */
abstract class EsActivity : AppCompatActivity(), ComponentOwner {

  override val component: Component by lazy {
    Component((applicationContext as ComponentOwner).component, null, listOf(Module {
      single<Activity>(null) { this@EsActivity }
      single<com.rallazo.traveler.Router>(null) { travelerRouter }
    }))
  }

  /** The key opened on the first create (none when null). */
  open val startKey: Any? get() = null

  lateinit var router: Router
    private set

  val travelerRouter = com.rallazo.traveler.Router()

  /** Request code of each started ActivityResultKey to the result code its answer goes to. */
  private val resultCodes = HashMap<Int, Int>()
  private var restored = false
  private var shown = false
  private val container by lazy { ChangeHandlerFrameLayout(this, null) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedInstanceState?.getIntArray(STATE_RESULT_CODES)?.toList()?.chunked(2)?.forEach { resultCodes[it[0]] = it[1] }
    setContentView(container)
    router = Router.create(this)
    travelerRouter.navigator = compositeNavigatorOf(ControllerNavigator(this, router), ActivityNavigator(this))
    restored = savedInstanceState?.getBundle(STATE_ROUTER)?.let { router.restoreInstanceState(it) } ?: false
  }

  /** On the first start: opens [startKey] (unless restored) and shows the router (after the subclass's onCreate). */
  override fun onStart() {
    super.onStart()
    if (shown) return
    shown = true
    if (!restored && !isFinishing) startKey?.let { travelerRouter.navigate(it) }
    router.setContainer(container)
  }

  override fun onBackPressed() {
    if (!router.handleBack()) super.onBackPressed()
  }

  internal fun startActivityForKeyResult(key: ActivityResultKey) {
    resultCodes[key.requestCode] = key.resultCode
    startActivityForResult(key.intent, key.requestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    resultCodes.remove(requestCode)?.let { travelerRouter.deliverResult(it, ActivityResult(data)) }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBundle(STATE_ROUTER, Bundle().also { router.saveInstanceState(it) })
    outState.putIntArray(STATE_RESULT_CODES, resultCodes.flatMap { listOf(it.key, it.value) }.toIntArray())
  }

  override fun onDestroy() {
    travelerRouter.navigator = null
    router.destroy()
    super.onDestroy()
  }

  private companion object {
    const val STATE_ROUTER = "es:router"
    const val STATE_RESULT_CODES = "es:result_codes"
  }
}
