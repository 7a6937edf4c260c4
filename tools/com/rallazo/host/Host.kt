/*
 * The host's part of the start command (README): Robolectric plays Android. It starts App and
 * MainActivity, then reads lines on standard input and does what a user or the system would do,
 * printing what happens. Not a test: run through `main`. It plays the system with the tests' helpers
 * (src/test/java/com/rallazo/vivid/AppTestSupport.kt).
 */
package com.rallazo.host

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import android.service.quicksettings.TileService
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.overlayViews
import com.rallazo.vivid.util.GesturesQuickSettingsTileService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1200dp")
class Host {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<Activity>()
    private var a11y: ServiceController<VividAccessibilityService>? = null
    private var tile: GesturesQuickSettingsTileService? = null
    private var broadcastsSeen = 0
    private var globalActionsSeen = 0

    @Test
    fun run() {
        // Rx's timed operators run on the main looper, whose clock `idle MS` moves
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        activities += Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        println("started ${activities.last().javaClass.name}")
        System.`in`.bufferedReader().lineSequence().forEach { line ->
            val words = line.trim().split(Regex("\\s+"))
            if (words[0].isEmpty()) return@forEach
            println("> ${line.trim()}")
            try {
                command(words[0], words.drop(1))
            } catch (e: Throwable) {
                println("error: $e")
            }
            idle(300)
        }
    }

    private fun command(name: String, args: List<String>) {
        when (name) {
            "screen" -> visibleViews(top().window.decorView).forEach { println(describe(it)) }
            "tap" -> tap(args.joinToString(" "))
            "back" -> top().onBackPressed()
            "idle" -> idle(args[0].toLong())
            "a11y" -> if (args[0] == "on") a11y = enableAccessibility() else a11yOff()
            "overlays" -> overlays().forEach { (edge, view) ->
                val p = view.layoutParams as WindowManager.LayoutParams
                println("$edge gravity=${p.gravity} x=${p.x} y=${p.y} w=${p.width} h=${p.height} type=${p.type}")
            }
            "swipe" -> swipe(args[0], args[1])
            "tap-edge" -> touch(args[0], 0f, 0f, 0)
            "hold-edge" -> touch(args[0], 0f, 0f, 1500)
            "broadcast" -> app.sendBroadcast(Intent(args[0]).apply {
                args.drop(1).map { it.split("=", limit = 2) }.forEach { (k, v) ->
                    if (v == "true" || v == "false") putExtra(k, v.toBoolean()) else putExtra(k, v)
                }
            })
            "tile" -> tile()
            "keyguard" -> {
                shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(args[0] == "on")
                app.sendBroadcast(Intent(if (args[0] == "on") Intent.ACTION_SCREEN_ON else Intent.ACTION_USER_PRESENT))
            }
            "events" -> events()
            "prefs" -> listOf(PreferenceManager.getDefaultSharedPreferencesName(app), "gestures_prefs",
                "com.rallazo.essentials.hidenavbar.prefs").forEach { file ->
                app.getSharedPreferences(file, Context.MODE_PRIVATE).all.toSortedMap()
                    .forEach { (k, v) -> println("$file: $k=$v") }
            }
            "shot" -> shot(args[0])
            else -> println("unknown command: $name")
        }
    }

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // activities the app started in its own package are started as the system would
        while (true) {
            val intent = shadowOf(app).peekNextStartedActivity() ?: break
            val cls = intent.component?.className ?: break
            if (!cls.startsWith("com.rallazo")) break
            shadowOf(app).nextStartedActivity
            println("activity started: $cls")
            @Suppress("UNCHECKED_CAST")
            activities += Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, intent).setup().get()
        }
        activities.removeAll { it.isFinishing || it.isDestroyed }
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric draws no window: draw the top one so that scrolls driven by drawing (the tabs' pager) go on
        activities.lastOrNull()?.window?.decorView?.takeIf { it.width > 0 }?.let { view ->
            Picture().apply { view.draw(beginRecording(view.width, view.height)); endRecording() }
        }
    }

    private fun top() = activities.last()

    private fun visibleViews(view: View): List<View> {
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect())) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty() || view is Checkable) listOf(view) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) }
        else emptyList()
    }

    private fun describe(view: View) = buildString {
        append((view as? TextView)?.text ?: "")
        append(" | ${view.javaClass.simpleName}")
        if (view is Checkable) append(if (view.isChecked) " | checked" else " | unchecked")
        if (!view.isEnabled) append(" | disabled")
    }

    private fun tap(text: String) {
        val view = visibleViews(top().window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text }
            ?: return tapMenuItem(text)
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
    }

    /** Toolbar overflow items are no views until the menu opens: click the visible toolbar's item. */
    private fun tapMenuItem(title: String) {
        fun toolbars(view: View): List<Toolbar> = when {
            !view.isShown -> emptyList()
            view is Toolbar -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { toolbars(view.getChildAt(it)) }
            else -> emptyList()
        }
        toolbars(top().window.decorView).forEach { toolbar ->
            val menu = toolbar.menu
            (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title?.toString() == title }
                ?.let { return run { menu.performIdentifierAction(it.itemId, 0) } }
        }
        println("no view shows \"$title\"")
    }

    private fun a11yOff() {
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services", "")
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        a11y?.destroy()
        a11y = null
        globalActionsSeen = 0
    }

    private fun overlays(): List<Pair<String, View>> {
        val service = a11y?.get() ?: return emptyList()
        return overlayViews(service).filter { (it.layoutParams as? WindowManager.LayoutParams)?.type ==
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY }
            .map { view: View ->
                val edge = view.javaClass.methods.firstOrNull { it.name == "getEdge" }?.invoke(view)
                (edge?.toString() ?: view.javaClass.simpleName) to view
            }
    }

    private fun overlay(edge: String) = overlays().firstOrNull { it.first.equals(edge, true) }?.second
        ?: error("no overlay on $edge")

    /** DOWN, MOVEs and UP back to back (the effect's frames move the clock), idling only for a hold. */
    private fun touch(edge: String, dx: Float, dy: Float, holdMs: Long) {
        val view = overlay(edge)
        val x = view.width / 2f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, fx: Float, fy: Float) = view.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + fx, y + fy, 0))
        send(MotionEvent.ACTION_DOWN, 0f, 0f)
        (1..5).forEach { send(MotionEvent.ACTION_MOVE, dx * it / 5, dy * it / 5) }
        if (holdMs > 0) idle(holdMs)
        send(MotionEvent.ACTION_UP, dx, dy)
        idle(1000)
    }

    private fun swipe(edge: String, direction: String) {
        val distance = app.resources.displayMetrics.density * 200
        val (dx, dy) = when (direction.lowercase()) {
            "up" -> 0f to -distance
            "down" -> 0f to distance
            "left" -> -distance to 0f
            "right" -> distance to 0f
            else -> error("direction: up, down, left or right")
        }
        touch(edge, dx, dy, 0)
    }

    private fun tile() {
        val service = tile ?: Robolectric.buildService(GesturesQuickSettingsTileService::class.java).create().get()
            .also { tile = it; it.onStartListening() }
        service.onClick()
        idle(100)
        val qsTile = TileService::class.java.getMethod("getQsTile").invoke(service) as android.service.quicksettings.Tile
        println("tile state=${if (qsTile.state == android.service.quicksettings.Tile.STATE_ACTIVE) "active" else "inactive"}")
    }

    private fun events() {
        a11y?.get()?.let { service ->
            val actions = shadowOf(service).globalActionsPerformed
            actions.drop(globalActionsSeen).forEach { action ->
                val name = AccessibilityService::class.java.fields
                    .firstOrNull { it.name.startsWith("GLOBAL_ACTION_") && it.getInt(null) == action }?.name
                println("global action: ${name ?: action}")
            }
            globalActionsSeen = actions.size
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            println("activity: $intent")
        }
        val broadcasts = shadowOf(app).broadcastIntents
        broadcasts.drop(broadcastsSeen).forEach { println("broadcast: ${it.action} ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) } ?: ""}") }
        broadcastsSeen = broadcasts.size
    }

    private fun shot(file: String) {
        val view = top().window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file ${bitmap.width}x${bitmap.height}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Host::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
