/*
 * Turns stored action keys into ActionMeta values (key, display title and Flag set) and builds
 * keys for app, keycode and shortcut actions. createAppAction(AppInfo), createKeyCodeAction and
 * createShortcutAction encode their data into a key with DEFAULT_DELIMITER, and createAction later
 * splits that same key to rebuild the entry. createActions lists every built-in action, dropping
 * those whose SDK flags the running device does not meet. Titles come from string resources
 * through the shared Context, so every call reads the resources again.
 */
package com.rallazo.vivid.action

import android.content.Context
import android.content.Intent
import android.os.Build
import com.rallazo.essentials.apps.AppInfo
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.kommon.core.content.string
import com.rallazo.oneplusgestures.R
import com.rallazo.vivid.data.Flag

@Inject
@ApplicationScope
class ActionStore(private val context: Context) {

    // keys with arguments are stored as "<base key>=:=<value>[=:=<title>]"
    fun createAction(key: String): ActionMeta =
        when {
            // Each exact match must come before its contains() branch, so the bare key gives the
            // generic entry and only keys with arguments are split.
            key == "#app#" -> createAppAction()
            key.contains("#app#") -> {
                // For example, "#app#=:=pkg=:=Name" splits into ["#app#", "pkg", "Name"], and
                // parts[2] "Name" becomes the title. A key without both arguments fails on the
                // index.
                val parts = key.split(DEFAULT_DELIMITER)
                createAppAction()
                    .copy(key, parts[2])
            }
            key == "#keycode#" -> createKeycodeAction()
            key.contains("#keycode#") -> {
                // Only parts[1] is read, so a keycode key needs no stored title: the title is
                // rebuilt from the resource each time.
                val parts = key.split(DEFAULT_DELIMITER)
                val keyCode = parts[1]
                // For example, "#keycode#=:=24" gives keyCode "24" and a title formatted with 24.
                // A value that is not an integer makes toInt() throw NumberFormatException.
                createKeyCodeAction(keyCode.toInt()).copy(
                    key, string(
                        R.string.action_title_keycode_suffix, keyCode.toInt()
                    )
                )
            }
            key == "#shortcut#" -> createShortcutAction()
            key.contains("#shortcut#") -> {
                // The shortcut key holds the intent URI in parts[1] and the name in parts[2]. Only
                // the name is read here.
                val parts = key.split(DEFAULT_DELIMITER)
                createShortcutAction()
                    .copy(key, parts[2])
            }
            key == "#assistant#" -> createAssistantAction()
            key == "#auto_rotation#" -> createAutoRotationAction()
            key == "#back#" -> createBackAction()
            key == "#camera#" -> createCameraAction()
            key == "#home#" -> createHomeAction()
            key == "#input_method#" -> createInputMethodAction()
            key == "#kill_foreground_app#" -> createKillForegroundAppAction()
            key == "#last_app#" -> createLastAppAction()
            key == "#lock_screen#" -> createLockScreenAction()
            key == "#media_skip_next#" -> createMediaSkipNext()
            key == "#media_skip_prev" -> createMediaSkipPrev()
            key == "#media_play_pause#" -> createMediaPlayPause()
            key == "#menu#" -> createMenuAction()
            key == "#nav_bar#" -> createNavBarAction()
            key == "#notifications#" -> createNotificationsAction()
            key == "#power_dialog#" -> createPowerDialogAction()
            key == "#quick_settings#" -> createQuickSettingsAction()
            key == "#recents#" -> createRecentsAction()
            key == "#screenshot#" -> createScreenshotAction()
            key == "#search#" -> createSearchAction()
            key == "#split_screen#" -> createSplitScreenAction()
            key == "#volume#" -> createVolumeAction()
            else -> throw IllegalArgumentException("unknown gesture $key")
        }

    /**
     * The key stores both package name and app name, so createAction can restore the title without
     * asking the package manager.
     */
    fun createAppAction(app: AppInfo): ActionMeta =
        ActionMeta(
            "#app#$DEFAULT_DELIMITER${app.packageName}$DEFAULT_DELIMITER${app.appName}",
            app.appName
        )

    /**
     * Unlike the generic keycode entry, this one carries REQUIRES_PERMISSION_ROOT. The entry
     * rebuilt by createAction copies this one, so it keeps the flag.
     */
    fun createKeyCodeAction(keyCode: Int): ActionMeta =
        ActionMeta(
            "#keycode#$DEFAULT_DELIMITER$keyCode",
            string(R.string.action_title_keycode_suffix, keyCode),
            setOf(Flag.REQUIRES_PERMISSION_ROOT)
        )

    /**
     * Expects the result of a shortcut picker. The !! operators throw NullPointerException if the
     * shortcut intent or name extra is missing.
     */
    fun createShortcutAction(data: Intent): ActionMeta {
        val intent =
            data.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        val name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)!!
        // toUri(0) turns the target intent into a string so that it can live inside the key. The
        // name comes last, where createAction reads parts[2].
        return ActionMeta(
            "#shortcut#$DEFAULT_DELIMITER${intent.toUri(0)}$DEFAULT_DELIMITER$name",
            name
        )
    }

    /**
     * Every key in ActionMeta.KEYS must be known to createAction, or this whole call throws. Each
     * returned entry is built fresh.
     */
    fun createActions(): List<ActionMeta> {
        return ActionMeta.KEYS
            .map { createAction(it) }
            .filter {
                val flags = it.flags

                if (flags.contains(Flag.REQUIRES_SDK_LOLLIPOP_MR1) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                    return@filter false

                // Each check drops an action whose required SDK level is above
                // Build.VERSION.SDK_INT. For example, on SDK 24 an action flagged
                // REQUIRES_SDK_OREO (26) is removed.
                if (flags.contains(Flag.REQUIRES_SDK_MARSHMALLOW) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    return@filter false

                if (flags.contains(Flag.REQUIRES_SDK_NOUGAT) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    return@filter false

                if (flags.contains(Flag.REQUIRES_SDK_NOUGAT_MR1) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
                    return@filter false

                if (flags.contains(Flag.REQUIRES_SDK_OREO) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    return@filter false

                if (flags.contains(Flag.REQUIRES_SDK_OREO_MR1) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1)
                    return@filter false

                // Actions with no SDK flags, or with all SDK requirements met, are kept.
                true
            }
    }

    /**
     * Generic entry shown before an app is picked. createAction also uses it as the base for app
     * keys with arguments.
     */
    private fun createAppAction(): ActionMeta = ActionMeta(
        "#app#",
        string(R.string.action_title_app),
        setOf(Flag.UNLOCK_SCREEN)
    )

    private fun createAssistantAction(): ActionMeta =
        ActionMeta(
            "#assistant#",
            string(R.string.action_title_assistant),
            setOf(Flag.UNLOCK_SCREEN)
        )

    private fun createAutoRotationAction(): ActionMeta =
        ActionMeta(
            "#auto_rotation#",
            string(R.string.action_title_auto_rotation),
            setOf(Flag.REQUIRES_PERMISSION_WRITE_SETTINGS)
        )

    private fun createBackAction(): ActionMeta =
        ActionMeta(
            "#back#",
            string(R.string.action_title_back),
            setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
        )

    private fun createCameraAction(): ActionMeta =
        ActionMeta(
            "#camera#",
            string(R.string.action_title_camera),
            setOf(Flag.UNLOCK_SCREEN)
        )

    private fun createHomeAction(): ActionMeta =
        ActionMeta(
            "#home#",
            string(R.string.action_title_home),
            setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
        )

    private fun createInputMethodAction(): ActionMeta = ActionMeta(
        "#input_method#",
        string(R.string.action_title_input_method)
    )

    private fun createKeycodeAction(): ActionMeta = ActionMeta(
        "#keycode#",
        string(R.string.action_title_keycode)
    )

    private fun createKillForegroundAppAction(): ActionMeta =
        ActionMeta(
            "#kill_foreground_app#",
            string(R.string.action_title_kill_foreground_app),
            setOf(Flag.REQUIRES_PERMISSION_ROOT)
        )

    private fun createLastAppAction(): ActionMeta =
        ActionMeta(
            "#last_app#",
            string(R.string.action_title_last_app),
            setOf(
                Flag.REQUIRES_PERMISSION_ACCESSIBILITY,
                Flag.REQUIRES_SDK_NOUGAT
            )
        )

    /**
     * The required permission is chosen when the entry is built: accessibility on SDK 28 and
     * above, root below.
     */
    private fun createLockScreenAction(): ActionMeta =
        ActionMeta(
            "#lock_screen#",
            string(R.string.action_title_lock_screen),
            setOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Flag.REQUIRES_PERMISSION_ACCESSIBILITY else Flag
                    .REQUIRES_PERMISSION_ROOT
            )
        )

    private fun createMediaSkipNext(): ActionMeta =
        ActionMeta(
            "#media_skip_next#",
            string(R.string.action_title_media_skip_next)
        )

    private fun createMediaSkipPrev(): ActionMeta =
        ActionMeta(
            "#media_skip_prev",
            string(R.string.action_title_media_skip_prev)
        )

    private fun createMediaPlayPause(): ActionMeta =
        ActionMeta(
            "#media_play_pause#",
            string(R.string.action_title_media_play_pause)
        )

    private fun createMenuAction(): ActionMeta = ActionMeta(
        "#menu#",
        string(R.string.action_title_menu)
    )

    private fun createNavBarAction(): ActionMeta = ActionMeta(
        "#nav_bar#",
        string(R.string.action_title_nav_bar)
    )

    private fun createNotificationsAction(): ActionMeta =
        ActionMeta(
            "#notifications#",
            string(R.string.action_title_notifications),
            setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
        )

    private fun createPowerDialogAction(): ActionMeta =
        ActionMeta(
            "#power_dialog#",
            string(R.string.action_title_power_dialog),
            setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
        )

    private fun createQuickSettingsAction(): ActionMeta =
        ActionMeta(
            "#quick_settings#",
            string(R.string.action_title_quick_settings),
            setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
        )

    private fun createRecentsAction(): ActionMeta =
        ActionMeta(
            "#recents#",
            string(R.string.action_title_recents),
            setOf(
                Flag.REQUIRES_PERMISSION_ACCESSIBILITY,
                Flag.UNLOCK_SCREEN
            )
        )

    /**
     * On SDK 28 and above the screenshot needs accessibility; below that it carries no flags.
     */
    private fun createScreenshotAction(): ActionMeta =
        ActionMeta(
            "#screenshot#",
            string(R.string.action_title_screenshot),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) setOf(Flag.REQUIRES_PERMISSION_ACCESSIBILITY)
            else emptySet()
        )

    private fun createSearchAction(): ActionMeta = ActionMeta(
        "#search#",
        string(R.string.action_title_search)
    )

    /**
     * Generic entry shown before a shortcut is picked. Keys with arguments are copied from it.
     */
    private fun createShortcutAction(): ActionMeta = ActionMeta(
        "#shortcut#",
        string(R.string.action_title_shortcut)
    )

    private fun createSplitScreenAction(): ActionMeta =
        ActionMeta(
            "#split_screen#",
            string(R.string.action_title_split_screen),
            setOf(
                Flag.REQUIRES_PERMISSION_ACCESSIBILITY,
                Flag.REQUIRES_SDK_NOUGAT
            )
        )

    private fun createVolumeAction(): ActionMeta = ActionMeta(
        "#volume#",
        string(R.string.action_title_volume)
    )

    /**
     * Spreads the varargs into the Context.string extension so that format arguments reach the
     * resource lookup.
     */
    private fun string(resId: Int, vararg args: Any): String =
        context.string(resId, *args)
}
