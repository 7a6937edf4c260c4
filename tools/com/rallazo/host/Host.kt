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
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.preference.PreferenceManager
import android.provider.Settings
import android.service.quicksettings.TileService
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import com.rallazo.vivid.accessibility.VividAccessibilityService
import com.rallazo.vivid.app.MainActivity
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.inFront
import com.rallazo.vivid.installLaunchableApp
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowSystemVibrator
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Robolectric's JUnit runner builds the Android environment and swaps in the four shadows listed
 * here. The qualifiers give a 411 by 1200 dp screen, and NATIVE graphics mode makes view drawing
 * produce real pixels, which `shot` depends on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1200dp",
    shadows = [Host.ShadowInputWindow::class, Host.ShadowVolumePanel::class, Host.ShadowTouchSound::class,
        Host.ShadowHapticFeedback::class])
class Host {

    /** No keyboard window shows here: this gives the height the system would report, and notes the picker. */
    @Implements(InputMethodManager::class)
    class ShadowInputWindow : ShadowInputMethodManager() {
        /**
         * The `keyboard` command sets keyboardHeight to a third of the screen height, or to 0 when
         * off. It lives in the companion object because Robolectric creates this shadow, so the
         * shadow holds no reference to the Host.
         */
        @Implementation
        fun getInputMethodWindowVisibleHeight() = keyboardHeight

        @Implementation
        fun showInputMethodPicker() {
            // Lines added to `shown` are printed and then cleared by the next `events` command.
            shown += "shown: input method picker"
        }
    }

    /** The volume panel shows nothing here: note it. */
    @Implements(AudioManager::class)
    class ShadowVolumePanel : ShadowAudioManager() {
        @Implementation
        override fun adjustStreamVolume(streamType: Int, direction: Int, flags: Int) {
            // The super call keeps Robolectric's record of stream volumes up to date. Only a call
            // carrying FLAG_SHOW_UI is also noted as a shown panel.
            super.adjustStreamVolume(streamType, direction, flags)
            if (flags and AudioManager.FLAG_SHOW_UI != 0) shown += "shown: volume panel"
        }
    }

    /** Sounds are not heard here: note the click sound played on a touch area. */
    @Implements(ViewRootImpl::class)
    class ShadowTouchSound : ShadowViewRootImpl() {
        @Implementation
        override fun playSoundEffect(effectId: Int) {
            // Without a super call, no sound effect is played at all. Only a CLICK in an
            // accessibility overlay window gets a note, so sounds from the app's own screens stay
            // silent.
            if ((realObject.view?.layoutParams as? WindowManager.LayoutParams)?.type ==
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY && effectId == SoundEffectConstants.CLICK
            ) shown += "heard: click sound"
        }
    }

    /** Robolectric's vibrator records no system haptic feedback (a view's performHapticFeedback): note it. */
    @Implements(className = "android.os.SystemVibrator")
    class ShadowHapticFeedback : ShadowSystemVibrator() {
        @Implementation
        fun performHapticFeedback(constant: Int, always: Boolean, reason: String?, fromIme: Boolean) {
            // Every argument is ignored, and each call adds exactly one line to `shown`.
            shown += "felt: haptic feedback"
        }
    }

    /** An activity of the app, or another app's screen (no controller), which the host does not play. */
    private class Screen(val controller: ActivityController<out Activity>?, val intent: Intent,
                         val requestCode: Int = -1, val from: Screen? = null) {
        /**
         * An app screen starts out resumed because it is built with setup(). Another app's screen
         * has no lifecycle and stays false. stopTop, finish and settle are the only places that
         * change this flag.
         */
        var resumed = controller != null
        /**
         * This is null for another app's screen, which is how the rest of the host tells the two
         * kinds apart.
         */
        val activity get() = controller?.get()
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is the back stack, and its last element is the screen in front.
     */
    private val screens = mutableListOf<Screen>()
    /**
     * These are intents the app sent to other apps, collected here until `events` prints and
     * clears them.
     */
    private val outsideStarts = mutableListOf<Intent>()
    private var a11y: ServiceController<VividAccessibilityService>? = null
    private var tile: GesturesQuickSettingsTileService? = null
    /**
     * These counters record how many entries of Robolectric's ever-growing lists `events` has
     * already printed. That way each call prints only the entries that are new.
     */
    private var broadcastsSeen = 0
    private var globalActionsSeen = 0
    private var toastsSeen = 0
    private var clipSeen: String? = null
    private var vibrationSeen: Any? = null

    /**
     * Reads standard input until it ends. A failing command prints its error and the loop goes on.
     * After every command the main looper runs for 300 ms, so the effects of one command have
     * settled before the next command is read.
     */
    @Test
    fun run() {
        // Rx's timed operators run on the main looper, whose clock `idle MS` moves
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        // the device has a launcher and an accelerometer
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.launcher"; name = "Home" } })
        // `rotate` finds this sensor through getDefaultSensor, so it must be registered before any
        // rotation.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen begins resumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        screens += Screen(controller, controller.intent)
        idle(500)
        println("started ${controller.get().javaClass.name}")
        System.`in`.bufferedReader().lineSequence().forEach { line ->
            val words = line.trim().split(Regex("\\s+"))
            // A blank line splits into a single empty word and is skipped without being echoed.
            if (words[0].isEmpty()) return@forEach
            println("> ${line.trim()}")
            try {
                command(words[0], words.drop(1))
            } catch (e: Throwable) {
                println("error: $e")
            }
            // This idle also runs after a failing command.
            idle(300)
        }
    }

    /**
     * A command that is missing an argument throws an index error. `run` catches it and prints it.
     */
    private fun command(name: String, args: List<String>) {
        when (name) {
            "screen" -> screen()
            "tap" -> tap(args.joinToString(" "))
            "back" -> back()
            "idle" -> idle(args[0].toLong())
            "a11y" -> if (args[0] == "on") a11y = enableAccessibility() else a11yOff()
            "overlays" -> overlays().forEach { (edge, view) ->
                val p = view.layoutParams as WindowManager.LayoutParams
                // Prints one line per overlay, e.g. "LEFT gravity=51 x=0 y=300 w=40 h=600
                // type=2032", with the numbers taken from the window's layout params.
                println("$edge gravity=${p.gravity} x=${p.x} y=${p.y} w=${p.width} h=${p.height} type=${p.type}")
            }
            "swipe" -> swipe(args[0], args[1], args.getOrNull(2) == "hold")
            "tap-edge" -> touch(args[0], 0f, 0f, 0, args.getOrNull(1)?.toInt() ?: 1)
            "hold-edge" -> touch(args[0], 0f, 0f, 1500)
            "broadcast" -> app.sendBroadcast(Intent(args[0]).apply {
                // Each word after the action must be key=value. A word without "=" splits into one
                // part, and the destructuring then throws. Exactly "true" and "false" become
                // boolean extras, and everything else becomes a string, so "broadcast ACTION
                // on=true name=a=b" puts on=true and name="a=b".
                args.drop(1).map { it.split("=", limit = 2) }.forEach { (k, v) ->
                    if (v == "true" || v == "false") putExtra(k, v.toBoolean()) else putExtra(k, v)
                }
            })
            "tile" -> tile()
            "keyguard" -> {
                // "on" locks the device and sends SCREEN_ON. Any other word unlocks it and sends
                // USER_PRESENT.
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
            "seek" -> seek(args.dropLast(1).joinToString(" "), args.last())
            "type" -> (all<EditText>(root()).firstOrNull { it.isShown } ?: error("no text field shows"))
                .apply { requestFocus(); setText(args.joinToString(" ")) }
            "answer" -> answer(args)
            "front" -> if (args.size > 1) service().inFront(args[0], args[1]) else service().inFront(args[0])
            "keyboard" -> {
                // With a display 2400 px high, the keyboard reports 800 px. The service is then
                // told that a keyboard window is in front.
                keyboardHeight = if (args[0] == "on") app.resources.displayMetrics.heightPixels / 3 else 0
                service().inFront("com.example.keyboard", "android.inputmethodservice.SoftInputWindow")
            }
            "rotate" -> rotate(args[0].toInt() / 90)
            "install" -> installLaunchableApp(args[0], args.drop(1).joinToString(" "))
            "setting" -> setting(args[0], args[1], args.drop(2).joinToString(" ").ifEmpty { null })
            else -> println("unknown command: $name")
        }
    }

    /** Runs the main looper [ms] long, with real time passing too (the app loads and runs `su` on other threads). */
    private fun idle(ms: Long) {
        // Real sleeps alternate with looper time in steps of at most 20 ms. Work that other
        // threads post to the main thread therefore gets run during the same idle. For example,
        // 300 ms becomes 15 steps, and 50 ms becomes 20, 20 and 10.
        var left = ms
        while (left > 0) {
            val step = minOf(left, 20)
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
        // Runs whatever became due once the last step ended.
        shadowOf(Looper.getMainLooper()).idle()
        // A started or finished activity can start or finish others in turn, so this repeats until
        // a round finds nothing to do. It stops after at most 20 rounds.
        for (round in 1..20) if (!playActivities()) break
        // Robolectric draws no window: draw the top one so that scrolls driven by drawing (the tabs' pager) go on
        screens.lastOrNull()?.activity?.window?.decorView?.takeIf { it.width > 0 }?.let { view ->
            Picture().apply { view.draw(beginRecording(view.width, view.height)); endRecording() }
        }
    }

    /** Starts and finishes activities as the system would; false when there was nothing to do. */
    private fun playActivities(): Boolean {
        // Pops every pending started intent, then reverses the list, so the intents are started in
        // the opposite order from the one in which they were popped.
        val started = generateSequence { shadowOf(app).nextStartedActivityForResult }.toList().asReversed()
        // Clears the list so a later round does not see the same starts again.
        shadowOf(app).clearNextStartedActivities()
        val finishing = screens.filter { it.activity?.isFinishing == true }
        if (started.isEmpty() && finishing.isEmpty()) return false
        // Finishing runs before starting. An activity that finishes and starts another in the same
        // round is therefore gone before its successor is pushed.
        finishing.forEach(::finish)
        started.forEach { start(it.intent, it.requestCode) }
        // The new top is resumed, and every screen under it is stopped.
        settle()
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    private fun start(intent: Intent, requestCode: Int) {
        // An implicit intent is resolved through the package manager. If nothing resolves, the
        // component is null and the intent is treated as going to another app.
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) }
        // Another app's screen is only recorded. The app's top screen is stopped, and a
        // placeholder is pushed that remembers the app screen that asked, so that `back` and
        // `answer` can send a result to it.
        if (component?.packageName != app.packageName) {
            outsideStarts += intent
            val from = screens.lastOrNull { it.controller != null }
            stopTop()
            screens += Screen(null, intent, requestCode, from)
            return
        }
        // Matches by class name and takes the topmost instance of that class.
        val running = screens.lastOrNull { it.activity?.javaClass?.name == component.className }
        // Without FLAG_ACTIVITY_CLEAR_TASK the existing instance is reused. With the flag, that
        // instance is finished and a new one is built.
        if (running != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
            // the app's own intent brings its activity back; other apps' screens above it go to the background
            screens.subList(screens.indexOf(running), screens.size).removeAll { it.controller == null }
            // Remove then add moves the reused screen to the end of the list, which is the front.
            screens.remove(running)
            screens += running
            println("activity brought back: ${component.className}")
            return
        }
        // With CLEAR_TASK, the old instance is destroyed before the new one is created.
        running?.let(::finish)
        stopTop()
        println("activity started: ${component.className}")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup()
        screens += Screen(controller, intent)
    }

    /**
     * Does nothing when the top screen is already stopped or belongs to another app. Other-app
     * screens are never resumed, so `controller!!` only runs for app screens.
     */
    private fun stopTop() = screens.lastOrNull()?.takeIf { it.resumed }?.let {
        it.controller!!.pause().stop()
        it.resumed = false
    }

    /**
     * This is only called for app screens. Pause and stop run only if the screen is still resumed,
     * and destroy is skipped for an activity the system already reports as destroyed.
     */
    private fun finish(screen: Screen) {
        val controller = screen.controller!!
        if (screen.resumed) controller.pause().stop()
        if (!controller.get().isDestroyed) controller.destroy()
        screens.remove(screen)
    }

    /** Stops the activities under the top one and resumes the top one, giving it [result] first. */
    private fun settle(result: (() -> Unit)? = null) {
        // Every resumed screen below the top is stopped, so at most one screen stays resumed.
        screens.dropLast(1).filter { it.resumed }.forEach { it.controller!!.pause().stop(); it.resumed = false }
        val top = screens.lastOrNull()?.takeIf { it.controller != null && !it.resumed }
        // When the top belongs to another app or is already resumed, there is no lifecycle to run,
        // and the result is delivered at once.
        if (top == null) return run { result?.invoke() }
        // The result arrives after restart and before resume, the same order in which Android
        // calls onActivityResult ahead of onResume.
        top.controller!!.restart()
        result?.invoke()
        top.controller.resume()
        top.resumed = true
    }

    /**
     * Throws when the stack is empty or another app is in front, so commands that need the app's
     * views fail with a readable message.
     */
    private fun topActivity(): Activity = screens.lastOrNull()?.let {
        it.activity ?: error("another app is in front: ${it.intent}")
    } ?: error("no activity of the app is in front")

    /**
     * Only the most recent dialog is checked, and only if it is still showing.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The views the user sees: the dialog that shows, else the top activity. */
    private fun root(): View = dialog()?.window?.decorView ?: topActivity().window.decorView

    private fun screen() {
        val top = screens.lastOrNull()
        when {
            top == null -> println("home screen: no activity of the app is in front")
            top.controller == null -> println("another app is in front: ${top.intent}")
            else -> visibleViews(root()).forEach { println(describe(it)) }
        }
    }

    private fun visibleViews(view: View): List<View> {
        // Views that are not VISIBLE, or that lie fully off screen (no global visible rect), are
        // skipped along with all their children.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect())) return emptyList()
        // A view is kept if it is a TextView with text or anything Checkable. The result is
        // depth-first in child order, which is the order `screen` prints.
        val own = if (view is TextView && view.text.isNotEmpty() || view is Checkable) listOf(view) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) }
        else emptyList()
    }

    /**
     * Unlike visibleViews, this includes every descendant, whether shown or not.
     */
    private fun tree(view: View): List<View> = listOf(view) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tree(group.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> all(view: View): List<T> = tree(view).filterIsInstance<T>()

    /**
     * Produces lines such as "Dark theme | Switch | checked". A view without text starts with an
     * empty field.
     */
    private fun describe(view: View) = buildString {
        append((view as? TextView)?.text ?: "")
        append(" | ${view.javaClass.simpleName}")
        if (view is Checkable) append(if (view.isChecked) " | checked" else " | unchecked")
        if (!view.isEnabled) append(" | disabled")
    }

    /** The view that shows [text]; when none does, drags the lists on screen to it, as a finger would. */
    private fun find(text: String): View? {
        // The text must match exactly, with no trimming or case folding.
        fun shown() = visibleViews(root()).firstOrNull { (it as? TextView)?.text?.toString() == text }
        // The window positions of all visible views. When two readings are equal, the last drag
        // moved nothing, meaning the list is at its end.
        fun seen() = visibleViews(root()).map { view -> IntArray(2).also(view::getLocationInWindow).toList() }
        shown()?.let { return it }
        // Each scrollable view is dragged toward its end, then back toward its start, until the
        // text shows or the drags stop moving anything.
        all<View>(root()).filter { it.isShown && (it.canScrollVertically(1) || it.canScrollVertically(-1)) }.forEach { list ->
            for (direction in listOf(1, -1)) {
                do {
                    val before = seen()
                    // With a list 900 px high and direction 1, the finger moves 300 px up, which
                    // scrolls the content forward.
                    drag(list, -direction * list.height / 3)
                    shown()?.let { return it }
                } while (seen() != before)
            }
        }
        return null
    }

    /** A finger moving [dy] pixels over [list], then resting before it lifts (no fling). */
    private fun drag(list: View, dy: Int) {
        val area = android.graphics.Rect().also { list.getGlobalVisibleRect(it) }
        val x = area.exactCenterX()
        // The finger's path is centred on the list. With dy = -300 it goes from 150 px below the
        // centre to 150 px above it.
        val y = area.exactCenterY() - dy / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, time: Long, moved: Float) =
            list.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y + moved, 0))
        // All events share one down time, and their event times are offsets from it.
        send(MotionEvent.ACTION_DOWN, 0, 0f)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it * 20L, dy * it / 10f) }
        send(MotionEvent.ACTION_MOVE, 500, dy.toFloat())
        send(MotionEvent.ACTION_UP, 520, dy.toFloat())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(text: String) {
        // When no view shows the text, the tap is tried on the toolbar's menu items instead.
        val view = find(text) ?: return tapMenuItem(text)
        var target: View = view
        // Climbs to the nearest clickable ancestor, so tapping a label clicks its row.
        while (!target.isClickable) {
            val parent = target.parent
            // a row of a list dialog
            if (parent is AdapterView<*>) {
                // Rows of an AdapterView are clicked through the adapter view, which calls its
                // item click listener.
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            // If no ancestor is clickable, the text view itself gets the click.
            target = parent as? View ?: return run { view.performClick() }
        }
        // a finger's tap on a disabled control does nothing
        if (!target.isEnabled) return println("\"$text\" is disabled")
        target.performClick()
    }

    /** Toolbar overflow items are no views until the menu opens: click the visible toolbar's item. */
    private fun tapMenuItem(title: String) {
        // The first shown toolbar whose menu has an item with exactly this title wins. Its action
        // runs without any menu opening.
        all<Toolbar>(root()).filter { it.isShown }.forEach { toolbar ->
            val menu = toolbar.menu
            (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title?.toString() == title }
                ?.let { return run { menu.performIdentifierAction(it.itemId, 0) } }
        }
        println("no view shows \"$title\"")
    }

    private fun back() {
        // An open dialog takes the back press first.
        dialog()?.let { return it.onBackPressed() }
        val top = screens.lastOrNull() ?: return println("home screen: no activity of the app is in front")
        // The app handles its own back press. If the activity finishes, the next idle removes it
        // through playActivities.
        if (top.controller != null) return top.activity!!.onBackPressed()
        // another app's screen closes; one started for a result answers that nothing was chosen
        screens.remove(top)
        // The screen under the removed one is resumed, and if the other app was started for a
        // result, it receives RESULT_CANCELED first.
        settle { answerTo(top, Activity.RESULT_CANCELED, null) }
    }

    private fun answerTo(asked: Screen, resultCode: Int, data: Intent?) {
        // The result is sent only for a start that had a request code and only to an app screen
        // that is still present. Robolectric's receiveResult then calls that activity's
        // onActivityResult.
        if (asked.requestCode >= 0) asked.from?.activity?.let { shadowOf(it).receiveResult(asked.intent, resultCode, data) }
    }

    /**
     * Answers the other app's screen in front that the app started for a result: the chosen activity
     * (PACKAGE/CLASS) for the activity chooser, a shortcut (target intent URI and name) for a shortcut maker.
     */
    private fun answer(args: List<String>) {
        // Only another app's screen that was started for a result and is in front can be answered.
        val asked = screens.lastOrNull()?.takeIf { it.controller == null && it.requestCode >= 0 }
            ?: error("no screen in front waits for an answer")
        val data = when (asked.intent.action) {
            // The chooser's answer copies the intent it was given and points it at the chosen
            // component, for example "com.example.mail/.Inbox".
            Intent.ACTION_PICK_ACTIVITY -> Intent(asked.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))
                .setComponent(ComponentName.unflattenFromString(args[0]))
            // The first word is the target intent URI, and the remaining words form the shortcut's
            // name.
            Intent.ACTION_CREATE_SHORTCUT -> Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.parseUri(args[0], 0))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, args.drop(1).joinToString(" "))
            else -> error("no answer for ${asked.intent}")
        }
        screens.remove(asked)
        settle { answerTo(asked, Activity.RESULT_OK, data) }
    }

    /** Drags the slider of the row that shows [title] until its value reads [value], and lets go there. */
    private fun seek(title: String, value: String) {
        // Starting at the title, climbs up until the subtree holds a slider, so the title and the
        // slider only need to share a row.
        var row: View = find(title) ?: error("no view shows \"$title\"")
        while (all<SeekBar>(row).isEmpty()) row = row.parent as? View ?: error("no slider by \"$title\"")
        val bar = all<SeekBar>(row).first()
        if (!bar.isEnabled) error("the slider of \"$title\" is disabled")
        // The first TextView beside the slider is taken as its value label. Without one, the raw
        // progress number is compared instead.
        val label = (bar.parent as ViewGroup).let { group -> all<TextView>(group).firstOrNull() }
        fun reads() = label?.text?.toString() ?: bar.progress.toString()
        val before = reads()
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Int) = bar.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x.toFloat(), bar.height / 2f, 0))
        // The touch goes down at the right end, then sweeps the whole width from left to right.
        send(MotionEvent.ACTION_DOWN, bar.width)
        var at: Int? = null
        var start: Int? = null
        for (x in 0..bar.width) {
            send(MotionEvent.ACTION_MOVE, x)
            // Records the first x at which the label reads the value. The first integer in the
            // label also counts, so "75 %" matches 75.
            if (at == null && (reads() == value || Regex("-?\\d+").find(reads())?.value == value)) at = x
            // Records the first x that reproduces the starting reading, so that when the value is
            // never reached, the finger lifts where the value is unchanged.
            if (start == null && reads() == before) start = x
        }
        // Falls back to 0 only when neither reading was ever seen.
        val x = at ?: start ?: 0
        send(MotionEvent.ACTION_MOVE, x)
        send(MotionEvent.ACTION_UP, x)
        if (at == null) println("the slider of \"$title\" has no value $value")
    }

    private fun a11yOff() {
        // Clears the setting and the list of running services that the app could check, then
        // destroys the service.
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services", "")
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        a11y?.destroy()
        a11y = null
        // A new service starts a new list of global actions, so the count of printed actions
        // starts over.
        globalActionsSeen = 0
    }

    /**
     * Throws when `a11y off` has run or `a11y on` never has.
     */
    private fun service() = a11y?.get() ?: error("the accessibility service is off")

    /** Turns the display and sends the configuration change, and the orientation sensor's reading. */
    private fun rotate(rotation: Int) {
        // The argument counts quarter turns. The command divides degrees by 90, so 270 becomes 3.
        val display = app.getSystemService(WindowManager::class.java).defaultDisplay
        val landscape = rotation % 2 == 1
        // A configuration change is sent only when the turn switches between portrait and
        // landscape. A turn from 0 to 2 just sets the rotation.
        if (landscape != (app.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(if (landscape) "+land" else "+port")
            shadowOf(display).setRotation(rotation)
            app.onConfigurationChanged(app.resources.configuration)
            // Only a resumed app activity in front gets the configuration change. Stopped ones do
            // not.
            screens.lastOrNull()?.takeIf { it.resumed }?.controller?.configurationChange()?.visible()
        } else {
            shadowOf(display).setRotation(rotation)
        }
        val g = 9.8f
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
            .setValues(when (rotation) { 0 -> floatArrayOf(0f, g, 0f); 1 -> floatArrayOf(g, 0f, 0f)
                // Gravity points along +y for rotation 0, +x for 1, -y for 2 and -x for 3, and the
                // value is sent to every registered listener.
                2 -> floatArrayOf(0f, -g, 0f); else -> floatArrayOf(-g, 0f, 0f) }).build())
    }

    /** Writes a setting as the system settings app would, or prints it when no [value] is given. */
    private fun setting(table: String, key: String, value: String?) {
        val resolver = app.contentResolver
        // A setting that does not exist prints as "key=null".
        if (value == null) return println("$key=" + when (table) {
            "secure" -> Settings.Secure.getString(resolver, key)
            "global" -> Settings.Global.getString(resolver, key)
            "system" -> Settings.System.getString(resolver, key)
            else -> error("table: secure, global or system")
        })
        when (table) {
            "secure" -> Settings.Secure.putString(resolver, key, value)
            "global" -> Settings.Global.putString(resolver, key, value)
            "system" -> Settings.System.putString(resolver, key, value)
            else -> error("table: secure, global or system")
        }
    }

    private fun overlays(): List<Pair<String, View>> {
        // Returns an empty list when the accessibility service is off.
        val service = a11y?.get() ?: return emptyList()
        // Only accessibility overlay windows are kept. Each is labelled by its getEdge() value if
        // it has one, found through reflection, otherwise by its class name.
        return overlayViews(service).filter { (it.layoutParams as? WindowManager.LayoutParams)?.type ==
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY }
            .map { view: View ->
                val edge = view.javaClass.methods.firstOrNull { it.name == "getEdge" }?.invoke(view)
                (edge?.toString() ?: view.javaClass.simpleName) to view
            }
    }

    /**
     * The edge name is compared case-insensitively.
     */
    private fun overlay(edge: String) = overlays().firstOrNull { it.first.equals(edge, true) }?.second
        ?: error("no overlay on $edge")

    /**
     * [times] touches 100 ms apart, each DOWN, MOVEs and UP back to back (the effect's frames move
     * the clock), idling only for a hold.
     */
    private fun touch(edge: String, dx: Float, dy: Float, holdMs: Long, times: Int = 1) {
        // Every touch starts at the centre of the overlay and ends dx, dy away from it.
        val view = overlay(edge)
        val x = view.width / 2f
        val y = view.height / 2f
        repeat(times) { touch ->
            // 100 ms between touches; idling would also run the effect's frames, which move the clock on
            if (touch > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, fx: Float, fy: Float) = view.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + fx, y + fy, 0))
            send(MotionEvent.ACTION_DOWN, 0f, 0f)
            (1..5).forEach { send(MotionEvent.ACTION_MOVE, dx * it / 5, dy * it / 5) }
            // Only a hold idles between the moves and the lift, which lets long-press timers fire.
            if (holdMs > 0) idle(holdMs)
            send(MotionEvent.ACTION_UP, dx, dy)
        }
        // Lets the gesture's effects and any actions it triggers run to completion.
        idle(1000)
    }

    private fun swipe(edge: String, direction: String, hold: Boolean) {
        // 200 dp converted to pixels, e.g. 525 px at a density of 2.625.
        val distance = app.resources.displayMetrics.density * 200
        val (dx, dy) = when (direction.lowercase()) {
            "up" -> 0f to -distance
            "down" -> 0f to distance
            "left" -> -distance to 0f
            "right" -> distance to 0f
            else -> error("direction: up, down, left or right")
        }
        touch(edge, dx, dy, if (hold) 1500 else 0)
    }

    private fun tile() {
        // Built and started on the first `tile` command, then kept, so the tile's state carries
        // over between clicks.
        val service = tile ?: Robolectric.buildService(GesturesQuickSettingsTileService::class.java).create().get()
            .also { tile = it; it.onStartListening() }
        service.onClick()
        idle(100)
        // Calls getQsTile through reflection and prints the state after the click.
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
        outsideStarts.forEach { println("activity: $it") }
        outsideStarts.clear()
        val broadcasts = shadowOf(app).broadcastIntents
        // Each new broadcast prints its action and its extras as a map, or nothing when it has no
        // extras.
        broadcasts.drop(broadcastsSeen).forEach { println("broadcast: ${it.action} ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) } ?: ""}") }
        broadcastsSeen = broadcasts.size
        val toasts = shadowOf(app).shownToasts
        // Reads the text field of each new toast's shadow through reflection.
        toasts.drop(toastsSeen).forEach { println("toast: ${ReflectionHelpers.getField<String>(Shadow.extract(it), "text")}") }
        toastsSeen = toasts.size
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()
        // Printed only when it differs from the last reading, including a change to null.
        if (clip != clipSeen) println("clipboard: $clip")
        clipSeen = clip
        // Robolectric's vibrator keeps the last vibration; the attributes are new with each one
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // Compared by identity, since Robolectric stores a new attributes object with each
        // vibration.
        vibrator.vibrationAttributesFromLastVibration?.takeIf { it !== vibrationSeen }?.let {
            println("vibration: ${vibrator.milliseconds} ms")
            vibrationSeen = it
        }
        // Lines noted by the shadows since the last `events` are printed in the order they were
        // noted.
        shown.forEach(::println)
        shown.clear()
    }

    private fun shot(file: String) {
        val view = topActivity().window.decorView
        // A bitmap cannot be 0 px wide or high, so a view that has not been laid out gives a 1 by
        // 1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file ${bitmap.width}x${bitmap.height}")
    }

    companion object {
        /**
         * These are shared with the shadows, which Robolectric creates, not the Host.
         */
        private var keyboardHeight = 0
        private val shown = mutableListOf<String>()

        @JvmStatic
        fun main(args: Array<String>) {
            // Runs `run` as a JUnit test, prints the trace of each failure, and exits with 1 if
            // anything failed, otherwise 0.
            val result = JUnitCore.runClasses(Host::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
