/*
 * Helpers shared by the tests: the started app, its component, the main looper and the views on screen.
 */
package com.rallazo.vivid

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.oneplusgestures.app.App
import com.rallazo.vivid.accessibility.VividAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

val app: App get() = RuntimeEnvironment.getApplication() as App

val appComponent: Component get() = app.component

fun idle(ms: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    shadowOf(Looper.getMainLooper()).idle()
}

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotEmpty() })
    else -> emptyList()
}

fun Activity.texts() = window.decorView.texts()

/** Clicks the nearest clickable view around the text, as a finger on that row would. */
fun Activity.tap(text: String) {
    fun find(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var target = find(window.decorView) ?: error("no view shows \"$text\" in ${texts()}")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    target.performClick()
    idle(300)
}

inline fun <reified T> ComponentOwner.get(): T = component.get<T>()

/**
 * Binds VividAccessibilityService as the system does once the user enables it: marks it enabled and
 * running, allows overlays, creates it and calls onServiceConnected.
 */
fun enableAccessibility(): ServiceController<VividAccessibilityService> {
    val component = ComponentName(app, VividAccessibilityService::class.java)
    Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services", component.flattenToString())
    shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
        ActivityManager.RunningServiceInfo().apply { service = component }))
    ShadowSettings.setCanDrawOverlays(true)
    val controller = Robolectric.buildService(VividAccessibilityService::class.java).create()
    AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
        .apply { isAccessible = true }.invoke(controller.get())
    idle()
    return controller
}

/** Installs an app with a launcher activity ([packageName].MainActivity). */
fun installLaunchableApp(packageName: String, label: String) {
    val packageManager = shadowOf(app.packageManager)
    packageManager.installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    })
    val launcher = ComponentName(packageName, "$packageName.MainActivity")
    packageManager.addActivityIfNotPresent(launcher)
    packageManager.addIntentFilterForActivity(launcher,
        IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** The window-state change the system sends the accessibility service when [packageName] comes to the front. */
fun AccessibilityService.inFront(packageName: String, className: String = "$packageName.MainActivity") =
    onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        this.packageName = packageName
        this.className = className
        isFullScreen = true
    })

/** The windows the service added (the edge overlays and the effect window). */
fun overlayViews(service: android.content.Context): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(
        service.getSystemService(WindowManager::class.java)).views

/**
 * Runs Rx's timed operators (debounce, timer, interval on the computation scheduler) on the main
 * looper while a test runs, so idle(ms) moves their clock as it moves the app's handlers.
 */
class LooperClock : org.junit.rules.ExternalResource() {
    override fun before() {
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler {
            io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper())
        }
    }

    override fun after() = io.reactivex.plugins.RxJavaPlugins.reset()
}
