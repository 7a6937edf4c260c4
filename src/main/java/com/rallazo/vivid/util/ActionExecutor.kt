/*
 * Turns a stored gesture action key into a system action such as a global accessibility action, an
 * activity launch, a media-button broadcast or a root shell command. execute() is the only public
 * entry point: it looks up the key's action entry, checks its permissions, optionally unlocks the
 * screen, and then dispatchActionFor() routes the full key to one private handler. Keys that carry
 * an argument embed it after a "=:=" separator. Delayed steps share one Handler, and shell work
 * runs on the io scheduler, with failures shown as a toast on the main thread.
 */
package com.rallazo.vivid.util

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
import androidx.core.content.ContextCompat
import com.rallazo.essentials.shell.Shell
import com.rallazo.essentials.util.ext.RxSchedulers
import com.rallazo.essentials.util.ext.toast
import com.rallazo.kommon.core.content.clearTop
import com.rallazo.kommon.core.content.newTask
import com.rallazo.kommon.core.content.noAnimation
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.data.ActionPermission
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.data.Settings
import com.rallazo.vivid.data.action.ActionStore
import com.rallazo.vivid.util.permission.PermissionActivity
import com.rallazo.vivid.util.permission.PermissionHelper
import com.rallazo.vivid.util.screenshot.ScreenshotActivity
import com.rallazo.vivid.util.screenunlocker.ScreenUnlocker
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ActionExecutor(
    private val actionStore: ActionStore,
    private val audioManager: AudioManager,
    private val context: Context,
    private val foregroundAppProvider: ForegroundAppProvider,
    private val globalActions: GlobalActions,
    private val inputMethodManager: InputMethodManager,
    private val permissionHelper: PermissionHelper,
    private val prefs: Prefs,
    private val screenUnlocker: ScreenUnlocker,
    private val settings: Settings,
    private val shell: Shell
) {

    /**
     * Created without a Looper argument, so it posts to the looper of the constructing thread,
     * which therefore must have one; screenshot and last-app delays run there.
     */
    private val handler = Handler()

    /**
     * If any required permission is missing, it starts PermissionActivity and returns without
     * running the action, so the gesture has to be repeated after granting.
     */
    fun execute(key: String) {
        // keys with arguments are looked up by their prefix
        val prefix = when {
            key.contains("#app#") -> "#app#"
            key.contains("#keycode#") -> "#keycode#"
            key.contains("#shortcut#") -> "#shortcut#"
            else -> key
        }

        // Only the prefix goes to the store, so "#app#=:=com.example" looks up the generic "#app#"
        // entry. The full key, with its argument, is still what gets dispatched.
        val action = actionStore.parseGesture(prefix)

        val permissions = action.permissions
        if (!permissionHelper.isGranted(permissions)) {
            PermissionActivity.launcher
                .start(context, permissions)
            return
        }

        // With UNLOCK_SCREEN the action runs only from the unlocker's callback, after unlocking,
        // not immediately.
        if (permissions.contains(ActionPermission.UNLOCK_SCREEN)) {
            screenUnlocker.unlock {
                dispatchActionFor(key)
            }
        } else {
            dispatchActionFor(key)
        }
    }

    private fun dispatchActionFor(action: String) {
        // Argument-carrying prefixes are tested before the exact-match table, because a key like
        // "#app#=:=pkg" would never equal any of its entries.
        when {
            action.contains("#app#") -> launchApp(action)
            action.contains("#keycode#") -> sendKeyCode(action)
            action.contains("#shortcut#") -> startShortcut(action)

            else -> when (action) {
                "#split_screen#" -> toggleSplitScreen()
                "#screenshot#" -> takeScreenshot()
                "#assistant#" -> launchAssistant()
                "#last_app#" -> openLastApp()
                "#menu#" -> openMenu()
                "#back#" -> pressBack()
                "#home#" -> goHome()
                "#recents#" -> showRecents()
                "#quick_settings#" -> showQuickSettings()
                "#notifications#" -> showNotifications()
                "#power_dialog#" -> showPowerDialog()
                "#volume#" -> adjustVolume()
                "#auto_rotation#" -> toggleAutoRotation()
                "#lock_screen#" -> lockScreen()
                "#media_play_pause#" -> playPause()
                "#media_skip_next#" -> skipNext()
                "#media_skip_prev" -> skipPrevious()
                "#camera#" -> openCamera()
                "#search#" -> openSearch()
                "#kill_foreground_app#" -> killForegroundApp()
                "#input_method#" -> showInputMethodPicker()

                else -> {
                    // Checking for planted trees first skips building the log message when no
                    // logging is set up.
                    if (Timber.treeCount() > 0) {
                        Timber.d(null as Throwable?, "unknown action $action")
                    }
                }
            }
        }
    }

    /**
     * The argument after "=:=" must be an integer: "#keycode#=:=24" sends 24. Text that is not a
     * number makes toInt() throw NumberFormatException.
     */
    private fun sendKeyCode(key: String) {
        val keyCode = key.split("=:=")[1].toInt()
        sendKeyEvent(keyCode)
    }

    @SuppressLint("InlinedApi")
    private fun takeScreenshot() {
        // Runs 500 ms later on the handler's thread. API 28 and above use the accessibility
        // screenshot action; older versions open ScreenshotActivity as a new, top-cleared task
        // with no transition animation.
        handler.postDelayed({
            if (Build.VERSION.SDK_INT >= 28) {
                globalActions.performAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
            } else {
                val intent = Intent(context, ScreenshotActivity::class.java)
                intent.newTask()
                intent.clearTop()
                intent.noAnimation()
                context.startActivity(intent)
            }
        }, 500)
    }

    @SuppressLint("CheckResult")
    private fun sendKeyEvent(keyCode: Int) {
        // The shell call runs off the main thread. Any exception is treated as missing root, and
        // the toast is switched back to the main thread to be shown.
        GlobalScope.launch(RxSchedulers.io) {
            try {
                shell.run("input keyevent $keyCode")
            } catch (e: Exception) {
                withContext(RxSchedulers.main) {
                    context.toast(R.string.msg_no_root)
                }
            }
        }
    }

    /**
     * Opens recents, then presses it again 250 ms later while it is still showing, acting like a
     * double tap of the recents key, which switches to the previous app.
     */
    private fun openLastApp() {
        showRecents()
        handler.postDelayed({ showRecents() }, 250)
    }

    private fun launchApp(action: String) {
        val packageName = action.split("=:=")[1]
        // Null when the package is not installed or has no launcher activity; in that case nothing
        // happens.
        val appIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        appIntent?.let { startActivitySafely(it) }
    }

    private fun startShortcut(action: String) {
        // Takes the text after "=:=" and strips any leftover "#shortcut#" marker, leaving an
        // intent URI for parseUri.
        val intentUri = action.split("=:=")[1].replace("#shortcut#", "")
        val intent = Intent.parseUri(intentUri, 0)
        startActivitySafely(intent)
    }

    private fun adjustVolume() {
        // ADJUST_SAME leaves the level unchanged, so with FLAG_SHOW_UI this only brings up the
        // volume panel for the music stream.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    private fun pressBack() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_BACK)
    }

    private fun goHome() {
        // on oos always launch the home
        if (Build.MANUFACTURER == "OnePlus") {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            startActivitySafely(homeIntent)
        } else {
            // Other devices use the accessibility home action instead of an explicit home intent.
            globalActions.performAction(AccessibilityService.GLOBAL_ACTION_HOME)
        }
    }

    private fun showNotifications() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
    }

    private fun showQuickSettings() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS)
    }

    private fun showPowerDialog() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)
    }

    private fun showRecents() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
    }

    @SuppressLint("InlinedApi")
    private fun toggleSplitScreen() {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
    }

    private fun openSearch() {
        val intent = Intent(Intent.ACTION_MAIN)
        // Explicit component in the Google search app. If it is absent, the launch exception is
        // caught in startActivitySafely.
        intent.component = ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.queryentry.QueryEntryActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(intent)
    }

    private fun launchAssistant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The !! throws if the platform returns no SearchManager.
            val searchManager: SearchManager = ContextCompat.getSystemService(context, SearchManager::class.java)!!

            try {
                // launchAssist(Bundle) is looked up by reflection on the runtime class. A missing
                // or inaccessible method is caught below and only printed.
                val method = searchManager::class.java
                    .getDeclaredMethod(
                        "launchAssist",
                        Bundle::class.java
                    )
                method.invoke(searchManager, Bundle())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Before API 23, the voice command intent is started instead.
            val intent = Intent(Intent.ACTION_VOICE_COMMAND)
            intent.newTask()
            startActivitySafely(intent)
        }
    }

    @SuppressLint("InlinedApi")
    private fun lockScreen() {
        // Before API 28 the screen is locked by a power key event through the root shell, so it
        // needs root there.
        if (Build.VERSION.SDK_INT >= 28) {
            globalActions.performAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
        } else {
            sendKeyEvent(KeyEvent.KEYCODE_POWER)
        }
    }

    private fun openCamera() {
        startActivitySafely(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
    }

    private fun showInputMethodPicker() {
        inputMethodManager.showInputMethodPicker()
    }

    private fun toggleAutoRotation() {
        // Toggles between 1 and 0. Any value other than 1 counts as off and becomes 1.
        if (settings.autoRotation.get() == 1) {
            settings.autoRotation.set(0)
        } else {
            settings.autoRotation.set(1)
        }
    }

    private fun openMenu() {
        sendKeyEvent(KeyEvent.KEYCODE_MENU)
    }

    private fun playPause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    }

    private fun skipNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    private fun skipPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    private fun sendMediaKey(keyCode: Int) {
        // Builds a media-button broadcast holding a KeyEvent for the captured keyCode with the
        // given down or up action.
        fun createIntent(action: Int): Intent {
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.putExtra(
                Intent.EXTRA_KEY_EVENT,
                KeyEvent(action, keyCode)
            )

            // An empty preference leaves the intent without a package, so any registered
            // media-button receiver can get it.
            val packageName = prefs.mediaApp.get()
            if (packageName.isNotEmpty()) {
                intent.setPackage(packageName)
            }

            return intent
        }

        // Down is sent before up so that receivers see one complete key press.
        context.sendOrderedBroadcast(createIntent(KeyEvent.ACTION_DOWN), null)
        context.sendOrderedBroadcast(createIntent(KeyEvent.ACTION_UP), null)
    }

    @SuppressLint("CheckResult")
    private fun killForegroundApp() {
        // The filter keeps the system server, System UI, this app and the current home app from
        // being force-stopped. Only a package that passes it reaches the force-stop command.
        foregroundAppProvider.getForegroundApp()
            .b(1L)
            .a(Predicate { packageName ->
                packageName != "android"
                        && packageName != "com.android.systemui"
                        && packageName != context.packageName
                        && packageName != resolveHomePackage()
            })
            .c(Consumer {
                // Force-stops the accepted package through the root shell.
                runRootCommand("am force-stop $it")
            })
    }

    @SuppressLint("CheckResult")
    private fun runRootCommand(command: String) {
        // Logs before the command starts, then logs again only on success; a failure shows the
        // no-root toast instead.
        if (Timber.treeCount() > 0) {
            Timber.d(null as Throwable?, "run root command $command")
        }
        GlobalScope.launch(RxSchedulers.io) {
            try {
                shell.run(command)
                if (Timber.treeCount() > 0) {
                    Timber.d(null as Throwable?, "successfully executed $command")
                }
            } catch (e: Exception) {
                withContext(RxSchedulers.main) {
                    context.toast(R.string.msg_no_root)
                }
            }
        }
    }

    /**
     * Resolves the default home activity and returns its package, or an empty string when no
     * activityInfo is returned.
     */
    private fun resolveHomePackage(): String {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = context.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return resolveInfo.activityInfo?.packageName ?: ""
    }

    /**
     * The new-task flag is added because the context is not necessarily an Activity. Any exception
     * is printed and swallowed, so a failed launch shows nothing to the user.
     */
    private fun startActivitySafely(intent: Intent) {
        intent.newTask()
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
