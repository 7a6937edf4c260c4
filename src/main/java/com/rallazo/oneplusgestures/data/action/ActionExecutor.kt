/*
 * Turns a stored gesture action key into the matching system effect. executeKeyAction reduces the
 * key to its action type, reads that action's required permissions from the ActionStore, and
 * either opens PermissionActivity to request the missing ones or runs performAction, through the
 * ScreenUnlocker callback when unlocking is required. performAction routes keys that carry an
 * argument (apps, key codes, shortcuts) by marker and all other keys by exact match. Each handler
 * then uses accessibility global actions, activity intents, media broadcasts or shell commands run
 * off the main thread, and the shared handler schedules the delayed steps.
 */
package com.rallazo.oneplusgestures.data.action

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

import androidx.core.content.getSystemService

import com.rallazo.essentials.shell.Shell
import com.rallazo.essentials.util.ext.backgroundDispatcher
import com.rallazo.essentials.util.ext.mainDispatcher
import com.rallazo.essentials.util.ext.toast
import com.rallazo.kommon.core.content.addExcludeFromRecentsFlag
import com.rallazo.kommon.core.content.addNewTaskFlag
import com.rallazo.kommon.core.content.addNoAnimationFlag
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.Permission
import com.rallazo.oneplusgestures.data.Prefs
import com.rallazo.oneplusgestures.data.gestures.GesturesService
import com.rallazo.oneplusgestures.util.ForegroundAppProvider
import com.rallazo.oneplusgestures.util.permission.PermissionActivity
import com.rallazo.oneplusgestures.util.permission.PermissionHelper
import com.rallazo.oneplusgestures.util.screenshot.ScreenshotActivity
import com.rallazo.oneplusgestures.util.screenunlocker.ScreenUnlocker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ActionExecutor(
    private val actionStore: ActionStore,
    private val audioManager: AudioManager,
    private val context: Context,
    private val foregroundAppProvider: ForegroundAppProvider,
    private val inputMethodManager: InputMethodManager,
    private val permissionHelper: PermissionHelper,
    private val prefs: Prefs,
    private val screenUnlocker: ScreenUnlocker,
    private val shell: Shell
) {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this class, so the
     * delayed steps in lastApp and takeScreenshot run on that thread.
     */
    private val handler = Handler()

    fun executeKeyAction(key: String) {

        // Keys that carry an argument after "=:=" share one action definition, so they are
        // collapsed to their marker; "#app#=:=com.example.app" looks up "#app#", while "#back#" is
        // looked up as is. The first marker found wins.
        val actionType =
            if (key.contains("#app#")) {
                "#app#"
            } else if (key.contains("#keycode#")) {
                "#keycode#"
            } else if (key.contains("#shortcut#")) {
                "#shortcut#"
            } else {
                key
            }

        val action = actionStore.getAction(actionType)

        val requiredPermissions = action.permissions

        // When any permission is missing, the action is dropped rather than queued, so the gesture
        // must be triggered again after the grant.
        if (!permissionHelper.hasPermissions(requiredPermissions)) {
            PermissionActivity.start(context, requiredPermissions)
            return
        }

        // For actions that need UNLOCK_SCREEN, performAction runs only from the unlocker's
        // callback.
        if (requiredPermissions.contains(Permission.UNLOCK_SCREEN)) {
            screenUnlocker.unlockScreen { performAction(key) }
        } else {
            performAction(key)
        }
    }

    private fun performAction(key: String) {
        // The markers are checked in the same order as in executeKeyAction, so the handler chosen
        // matches the action whose permissions were checked.
        if (key.contains("#app#")) {
            launchApp(key)
        } else if (key.contains("#keycode#")) {
            sendKeyCode(key)
        } else if (key.contains("#shortcut#")) {
            startShortcut(key)
        } else {
            when (key) {
                "#back#" -> pressBack()
                "#home#" -> goHome()
                "#recents#" -> openRecents()
                "#notifications#" -> openNotifications()
                "#quick_settings#" -> openQuickSettings()
                "#search#" -> openSearch()
                "#assistant#" -> launchAssistant()
                "#power_dialog#" -> showPowerDialog()
                "#lock_screen#" -> lockScreen()
                "#kill_foreground_app#" -> killForegroundApp()
                "#split_screen#" -> splitScreen()
                "#last_app#" -> lastApp()
                "#media_skip_next#" -> skipNext()
                "#media_skip_prev" -> skipPrevious()
                "#media_play_pause#" -> playPause()
                "#volume#" -> adjustVolume()
                "#screenshot#" -> takeScreenshot()
                "#camera#" -> openCamera()
                "#menu#" -> openMenu()
                "#input_method#" -> showInputMethodPicker()
                else -> if (Timber.treeCount() > 0) {
                    Timber.a(null as Throwable?, "unknown action $key")
                }
            }
        }
    }

    private fun pressBack() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
    }

    private fun goHome() {
        // On devices whose manufacturer string is exactly "OnePlus", home is reached with a
        // HOME-category activity intent instead of the accessibility global action.
        if (Build.MANUFACTURER == "OnePlus") {
            // use home intent for oneplus devices
            startIntent(Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
            })
        } else {
            GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME)
        }
    }

    private fun openRecents() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
    }

    private fun openNotifications() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
    }

    private fun openQuickSettings() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS)
    }

    private fun openSearch() {
        startIntent(Intent(Intent.ACTION_MAIN).apply {
            // This is an explicit component. If it is absent, startIntent catches and prints the
            // start failure, and nothing opens.
            component = ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.apps.gsa.queryentry.QueryEntryActivity")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun launchAssistant() {
        // From API 23 the hidden launchAssist is called by reflection with an empty Bundle, and
        // any lookup or invoke failure is only printed. Older versions fall back to a
        // voice-command intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val searchManager = context.getSystemService<SearchManager>()!!
            try {
                // launchAssist is not public api so it's invoked via reflection
                val method = searchManager.javaClass
                    .getDeclaredMethod("launchAssist", Bundle::class.java)
                method.invoke(searchManager, Bundle())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(Intent.ACTION_VOICE_COMMAND)
            intent.addNewTaskFlag()
            startIntent(intent)
        }
    }

    private fun showPowerDialog() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)
    }

    @SuppressLint("InlinedApi")
    private fun lockScreen() {
        // GLOBAL_ACTION_LOCK_SCREEN exists from API 28. Older versions send a power key event
        // through the shell, which shows the no-root toast if the command fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
        } else {
            sendKeyEvent(KeyEvent.KEYCODE_POWER)
        }
    }

    @SuppressLint("CheckResult")
    private fun killForegroundApp() {
        // The condition below is false for "android", system UI, this app and the package of the
        // default home activity. Force-stop goes through runRootCommand, so it needs a working
        // root shell.
        foregroundAppProvider.getCurrentApp()
            .b(1)
            .a {
                it != "android"
                        && it != "com.android.systemui"
                        && it != context.packageName
                        && it != queryHomePackageName()
            }
            .b {
                runRootCommand("am force-stop $it")
            }
    }

    @SuppressLint("InlinedApi")
    private fun splitScreen() {
        GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
    }

    private fun lastApp() {
        // Triggers recents twice, the second time 250 ms later on the handler's thread. The switch
        // to the last app relies on this double recents press.
        openRecents()
        handler.postDelayed({ openRecents() }, 250)
    }

    private fun skipNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    private fun skipPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    private fun playPause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    }

    private fun adjustVolume() {
        // ADJUST_SAME with FLAG_SHOW_UI leaves the music volume unchanged and only shows the
        // volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
            AudioManager.FLAG_SHOW_UI)
    }

    @SuppressLint("InlinedApi")
    private fun takeScreenshot() {
        // The capture is delayed by 500 ms. From API 28 the accessibility screenshot action is
        // used. Earlier versions start ScreenshotActivity as a new task, with no animation and
        // excluded from recents.
        handler.postDelayed({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                GesturesService.triggerGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
            } else {
                val intent = Intent(context, ScreenshotActivity::class.java)
                intent.addNewTaskFlag()
                intent.addNoAnimationFlag()
                intent.addExcludeFromRecentsFlag()
                context.startActivity(intent)
            }
        }, 500)
    }

    private fun openCamera() {
        startIntent(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
    }

    private fun openMenu() {
        sendKeyEvent(KeyEvent.KEYCODE_MENU)
    }

    private fun showInputMethodPicker() {
        inputMethodManager.showInputMethodPicker()
    }

    private fun startShortcut(key: String) {
        // The text after the first "=:=" is parsed as an intent URI with flags 0, with any
        // "#shortcut#" removed. A key without "=:=" throws IndexOutOfBoundsException, and a
        // malformed URI throws URISyntaxException before startIntent is reached.
        val intent =
            Intent.parseUri(key.split("=:=")[1].replace("#shortcut#", ""), 0)
        startIntent(intent)
    }

    private fun launchApp(key: String) {
        // The package name is the second "=:=" segment. When the package has no launcher intent,
        // nothing happens.
        val packageName = key.split("=:=")[1]
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            startIntent(launchIntent)
        }
    }

    private fun startIntent(intent: Intent) {
        // NEW_TASK is added because the context is not required to be an Activity. Every start
        // failure is printed and swallowed.
        intent.addNewTaskFlag()
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendKeyCode(key: String) {
        // For example, "#keycode#=:=24" runs "input keyevent 24". A non-numeric argument throws
        // NumberFormatException.
        sendKeyEvent(key.split("=:=")[1].toInt())
    }

    @SuppressLint("CheckResult")
    private fun sendKeyEvent(keyCode: Int) {
        // The shell command runs in GlobalScope on the background dispatcher, so it is tied to no
        // lifecycle. Any exception shows the no-root toast, switched to the main dispatcher.
        GlobalScope.launch(backgroundDispatcher) {
            try {
                shell.run("input keyevent $keyCode")
            } catch (e: Exception) {
                withContext(mainDispatcher) { context.toast(R.string.msg_no_root) }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun runRootCommand(key: String) {
        // Log calls are made only when at least one Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.a(null as Throwable?, "run root command $key")
        }
        // Same background and error pattern as sendKeyEvent. Success is logged only after
        // shell.run returns without throwing.
        GlobalScope.launch(backgroundDispatcher) {
            try {
                shell.run(key)
                if (Timber.treeCount() > 0) {
                    Timber.a(null as Throwable?, "successfully executed $key")
                }
            } catch (e: Exception) {
                withContext(mainDispatcher) { context.toast(R.string.msg_no_root) }
            }
        }
    }

    private fun sendMediaKey(keyCode: Int) {

        fun createIntent(action: Int): Intent {
            // Builds a MEDIA_BUTTON intent for one edge of the key press. It is limited to the
            // preferred media app's package when that preference is set, and otherwise any
            // receiver may take it.
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, keyCode))
            val mediaApp = prefs.mediaApp.get()
            if (mediaApp.isNotEmpty()) {
                intent.setPackage(mediaApp)
            }
            return intent
        }

        // DOWN is sent before UP, so receivers see one complete press.
        context.sendOrderedBroadcast(createIntent(KeyEvent.ACTION_DOWN), null)
        context.sendOrderedBroadcast(createIntent(KeyEvent.ACTION_UP), null)
    }

    private fun queryHomePackageName(): String {
        // Resolves the default home activity. The result is empty when it has no package name, so
        // the kill filter then compares against "".
        return context.packageManager
            .resolveActivity(Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
            }, PackageManager.MATCH_DEFAULT_ONLY)
            .activityInfo
            ?.packageName ?: ""
    }
}
