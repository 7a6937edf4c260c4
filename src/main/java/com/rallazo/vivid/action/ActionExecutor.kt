/*
 * Turns an action key string into a device action and runs it. execute normalises the key, asks
 * actionStore for the matching action, and checks that action's permission flags. It may wrap the
 * run in screenUnlocker, then hands the full key to executeInternal, which dispatches to a
 * handler. Handlers use accessibility global actions, activity intents, ordered media-button
 * broadcasts, root shell commands or preference toggles. Parameterised keys carry a marker such as
 * "#app#" followed by "=:=" and a payload; delayed or shell work is launched in GlobalScope on the
 * injected dispatchers.
 */
package com.rallazo.vivid.action

import android.accessibilityservice.AccessibilityService
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.rallazo.essentials.shell.Shell
import com.rallazo.essentials.util.AppDispatchers
import com.rallazo.essentials.util.Toaster
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ServiceScope
import com.rallazo.kommon.core.content.newTask
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.data.Flag
import com.rallazo.vivid.data.Prefs
import com.rallazo.vivid.data.Settings
import com.rallazo.vivid.permission.PermissionActivity
import com.rallazo.vivid.permission.PermissionHelper
import com.rallazo.vivid.screenshot.ScreenshotActivity
import com.rallazo.vivid.screenunlocker.ScreenUnlocker
import com.rallazo.vivid.util.CurrentAppProvider
import com.rallazo.vivid.util.GlobalActions

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * One instance per service scope, built by injection; it holds no mutable state of its own, so
 * toggles live in prefs and settings.
 */
@Inject @ServiceScope class ActionExecutor(
    private val actionStore: ActionStore,
    private val audioManager: AudioManager,
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val currentAppProvider: CurrentAppProvider,
    private val globalActions: GlobalActions,
    private val inputMethodManager: InputMethodManager,
    private val permissionHelper: PermissionHelper,
    private val prefs: Prefs,
    private val screenUnlocker: ScreenUnlocker,
    private val settings: Settings,
    private val shell: Shell,
    private val toaster: Toaster
) {

  fun execute(key: String) {
    // Keys with a payload collapse to their bare marker so the store returns the generic action.
    // For example, "#app#=:=com.example" asks for "#app#", while the untouched key still reaches
    // executeInternal so the payload survives.
    val action = actionStore.createAction(
        when {
          "#app#" in key -> "#app#"
          "#keycode#" in key -> "#keycode#"
          "#shortcut#" in key -> "#shortcut#"
          else -> key
        }
    )

    val flags = action.flags
    // When permissions are missing, the request screen is opened and this action is dropped, not
    // queued or retried.
    if (!permissionHelper.hasPermissions(flags)) {
      PermissionActivity.request(context, flags)
      return
    }

    // The return keeps the action from running a second time outside the unlock wrapper.
    if (Flag.UNLOCK_SCREEN in flags) {
      screenUnlocker.withUnlockedScreen {
        executeInternal(key)
      }
      return
    }

    executeInternal(key)
  }

  private fun executeInternal(key: String) {
    // Marker checks use containment and come before the exact-match keys, so any key holding a
    // marker is routed by its marker.
    when {
      "#app#" in key -> openApp(key)
      "#keycode#" in key -> pressKey(key)
      "#shortcut#" in key -> launchShortcut(key)
      key == "#split_screen#" -> toggleSplitScreen()
      key == "#search#" -> openSearch()
      key == "#assistant#" -> openAssistant()
      key == "#input_method#" -> showInputMethodPicker()
      key == "#nav_bar#" -> toggleNavBar()
      key == "#quick_settings#" -> openQuickSettings()
      key == "#lock_screen#" -> lockScreen()
      key == "#media_skip_next#" -> skipNext()
      key == "#last_app#" -> switchToLastApp()
      key == "#screenshot#" -> takeScreenshot()
      key == "#media_play_pause#" -> playPause()
      key == "#recents#" -> toggleRecents()
      key == "#media_skip_prev" -> skipPrev()
      key == "#power_dialog#" -> showPowerDialog()
      key == "#back#" -> goBack()
      key == "#home#" -> goHome()
      key == "#menu#" -> showMenu()
      key == "#auto_rotation#" -> toggleAutoRotation()
      key == "#camera#" -> openCamera()
      key == "#volume#" -> showVolumeControls()
      key == "#kill_foreground_app#" -> killForegroundApp()
      key == "#notifications#" -> openNotifications()
      else -> if (Timber.treeCount() > 0) Timber.d("unknown action $key")
    }
  }

  /**
   * Fire-and-forget: the call returns at once and the key is injected through "input keyevent" on
   * the io dispatcher. Any shell failure becomes a no-root toast, posted back on the main
   * dispatcher.
   */
  private fun doKeyAction(keycode: Int) {
    GlobalScope.launch(dispatchers.io) {
      try {
        shell.run("input keyevent $keycode")
      } catch (t: Throwable) {
        withContext(dispatchers.main) {
          toaster.toast(R.string.msg_no_root)
        }
      }
    }
  }

  private fun goBack() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_BACK)
  }

  private fun goHome() {
    // On devices from that manufacturer the home intent is started directly; elsewhere the
    // accessibility home action is used.
    if (Build.MANUFACTURER != "OnePlus") {
      globalActions.performAction(AccessibilityService.GLOBAL_ACTION_HOME)
    } else {
      startActivity(
          Intent(Intent.ACTION_MAIN)
              .addCategory(Intent.CATEGORY_HOME)
      )
    }
  }

  private fun killForegroundApp() {
    // Only the first emitted package is considered. The system, system UI, this app and the
    // default launcher are skipped, and anything else is force-stopped via root.
    currentAppProvider.currentApp
        .take(1)
        .filter {
          return@filter it != "android" &&
              it != "com.android.systemui" &&
              it != context.packageName &&
              it != getHomePackage()
        }
        .subscribe {
          runRootCommand("am force-stop $it")
        }
  }

  private fun launchShortcut(key: String) {
    // The payload after "=:=" is parsed as an intent URI once any marker text is removed. A key
    // without the separator makes the [1] index throw here.
    startActivity(
        Intent.parseUri(
            key.split("=:=")[1].replace("#shortcut#", ""),
            0
        )
    )
  }

  private fun lockScreen() {
    // API 28 and above have a lock-screen global action; older versions fall back to a root power
    // key press.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      globalActions.performAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
    } else {
      doKeyAction(KeyEvent.KEYCODE_POWER)
    }
  }

  private fun openApp(key: String) {
    // If the package has no launch intent, nothing happens.
    context.packageManager
        .getLaunchIntentForPackage(key.split("=:=")[1])
        ?.let { startActivity(it) }
  }

  private fun openAssistant() {
    // From M, launchAssist is invoked reflectively on SearchManager with an empty Bundle, and any
    // failure is only printed; older versions send a voice-command intent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ContextCompat.getSystemService(context, SearchManager::class.java)!!
          .run {
            try {
              javaClass.getDeclaredMethod(
                  "launchAssist", Bundle::class.java
              )(this, Bundle())
            } catch (t: Throwable) {
              t.printStackTrace()
            }
          }
    } else {
      startActivity(
          Intent(Intent.ACTION_VOICE_COMMAND)
              .newTask()
      )
    }
  }

  private fun openCamera() {
    startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
  }

  private fun openNotifications() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
  }

  private fun openQuickSettings() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS)
  }

  private fun openSearch() {
    // The intent targets a fixed component; if it is absent, startActivity below swallows the
    // failure.
    startActivity(
        Intent(Intent.ACTION_MAIN)
            .setComponent(
                ComponentName(
                    "com.google.android.googlequicksearchbox",
                    "com.google.android.apps.gsa.queryentry.QueryEntryActivity"
                )
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
  }

  private fun playPause() {
    doMediaAction(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
  }

  private fun pressKey(key: String) {
    // The payload must be an integer keycode; for example, "#keycode#=:=24" runs "input keyevent
    // 24". A non-numeric payload throws NumberFormatException.
    doKeyAction(key.split("=:=")[1].toInt())
  }

  private fun skipNext() {
    doMediaAction(KeyEvent.KEYCODE_MEDIA_NEXT)
  }

  private fun skipPrev() {
    doMediaAction(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
  }

  private fun showMenu() {
    doKeyAction(KeyEvent.KEYCODE_MENU)
  }

  private fun showPowerDialog() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG)
  }

  private fun switchToLastApp() {
    // Opening recents and then toggling it again 250 ms later on the main dispatcher switches to
    // the previous app.
    GlobalScope.launch(dispatchers.main) {
      toggleRecents()
      delay(250)
      toggleRecents()
    }
  }

  private fun takeScreenshot() {
    // The screenshot action is performed after a 500 ms delay rather than immediately. Below API
    // 28 there is no global action: the consent activity starts the media projection service.
    GlobalScope.launch(dispatchers.main) {
      delay(500)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        globalActions.performAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
      } else {
        context.startActivity(Intent(context, ScreenshotActivity::class.java).newTask()
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION))
      }
    }
  }

  private fun toggleNavBar() {
    // This only flips the stored preference; whatever reacts to it does the hiding.
    prefs.hideNavBar.set(!prefs.hideNavBar.get())
  }

  private fun toggleRecents() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
  }

  private fun toggleSplitScreen() {
    globalActions.performAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
  }

  /**
   * Every launch goes through here with newTask applied. Start failures are printed and swallowed,
   * so callers never see them.
   */
  private fun startActivity(intent: Intent) {
    intent.newTask()
    try {
      context.startActivity(intent)
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  private fun showInputMethodPicker() {
    inputMethodManager.showInputMethodPicker()
  }

  private fun showVolumeControls() {
    // ADJUST_SAME with FLAG_SHOW_UI shows the volume panel for the music stream without changing
    // the level.
    audioManager.adjustStreamVolume(
        AudioManager.STREAM_MUSIC,
        AudioManager.ADJUST_SAME,
        AudioManager.FLAG_SHOW_UI
    )
  }

  private fun toggleAutoRotation() {
    // A stored 1 becomes 0, and any other value becomes 1.
    settings.autoRotation.set(if (settings.autoRotation.get() == 1) 0 else 1)
  }

  /**
   * Builds a media-button intent that carries a KeyEvent with the given action and keycode. It is
   * limited to the mediaApp preference's package when that is non-empty; otherwise any receiver
   * may get it.
   */
  private fun mediaIntent(keycode: Int, executor: ActionExecutor, action: Int): Intent {
    val mediaIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
    mediaIntent.putExtra(
        Intent.EXTRA_KEY_EVENT,
        KeyEvent(action, keycode)
    )
    val mediaApp = executor.prefs.mediaApp.get()
    if (mediaApp.isNotEmpty()) {
      mediaIntent.setPackage(mediaApp)
    }
    return mediaIntent
  }

  private fun doMediaAction(keycode: Int) {
    // A down event followed by an up event forms one complete button press for the receiver.
    context.sendOrderedBroadcast(
        mediaIntent(keycode, this, KeyEvent.ACTION_DOWN),
        null
    )
    context.sendOrderedBroadcast(
        mediaIntent(keycode, this, KeyEvent.ACTION_UP),
        null
    )
  }

  private fun getHomePackage(): String {
    // Resolves the default home activity; a result without activityInfo yields an empty string.
    return context.packageManager.resolveActivity(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY
    )!!.activityInfo?.packageName ?: ""
  }

  private fun runRootCommand(command: String) {
    // The command is logged, then run asynchronously on io, and a failure shows the no-root toast.
    if (Timber.treeCount() > 0) Timber.d("run root command $command")

    GlobalScope.launch(dispatchers.io) {
      try {
        shell.run(command)
        if (Timber.treeCount() > 0) Timber.d("successfully executed $command")
      } catch (t: Throwable) {
        toaster.toast(R.string.msg_no_root)
      }
    }
  }
}
