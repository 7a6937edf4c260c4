/*
 * Describes one selectable action by a string key, a display title and a set of flags, and names
 * the known action keys as constants. As a Parcelable data class it can travel inside Bundles and
 * Intents. Its equality and hashing cover key, title and flags together.
 */
package com.rallazo.vivid.action

import android.os.Parcelable
import com.rallazo.vivid.data.Flag
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActionMeta(
    val key: String,
    val title: String,
    val flags: Set<Flag> = emptySet()
) : Parcelable {
    /**
     * Being const, these values are inlined into the code that uses them, so a changed value only
     * takes effect where that code is recompiled.
     */
    companion object {
        const val KEY_APP = "#app#"
        const val KEY_LAST_APP = "#last_app#"
        const val KEY_KILL_FOREGROUND_APP = "#kill_foreground_app#"

        const val KEY_AUTO_ROTATION = "#auto_rotation#"
        const val KEY_ASSISTANT = "#assistant#"

        const val KEY_BACK = "#back#"
        const val KEY_HOME = "#home#"
        const val KEY_INPUT_METHOD = "#input_method#"
        const val KEY_MEDIA_PLAY_PAUSE = "#media_play_pause#"
        const val KEY_MEDIA_SKIP_PREV = "#media_skip_prev"
        const val KEY_MEDIA_SKIP_NEXT = "#media_skip_next#"
        const val KEY_MENU = "#menu#"
        const val KEY_NAV_BAR = "#nav_bar#"
        const val KEY_NOTIFICATIONS = "#notifications#"
        const val KEY_POWER_DIALOG = "#power_dialog#"
        const val KEY_QUICK_SETTINGS = "#quick_settings#"
        const val KEY_RECENTS = "#recents#"
        
        const val KEY_CAMERA = "#camera#"
        const val KEY_KEYCODE = "#keycode#"
        const val KEY_LOCK_SCREEN = "#lock_screen#"
        const val KEY_SCREENSHOT = "#screenshot#"

        const val KEY_SEARCH = "#search#"

        const val KEY_SHORTCUT = "#shortcut#"

        const val KEY_SPLIT_SCREEN = "#split_screen#"

        const val KEY_VOLUME = "#volume#"

        /**
         * Gathers the key constants into a single array that can be walked as one list; a newly
         * added constant is left out of it unless it is also added here.
         */
        val KEYS = arrayOf(
            KEY_APP, KEY_ASSISTANT, KEY_AUTO_ROTATION, KEY_BACK, KEY_CAMERA, KEY_HOME,
            KEY_INPUT_METHOD, KEY_KEYCODE, KEY_KILL_FOREGROUND_APP, KEY_LAST_APP,
            KEY_LOCK_SCREEN, KEY_MEDIA_PLAY_PAUSE, KEY_MEDIA_SKIP_NEXT, KEY_MEDIA_SKIP_PREV,
            KEY_MENU, KEY_NAV_BAR, KEY_NOTIFICATIONS, KEY_POWER_DIALOG, KEY_RECENTS,
            KEY_QUICK_SETTINGS, KEY_SCREENSHOT, KEY_SEARCH, KEY_SHORTCUT, KEY_SPLIT_SCREEN,
            KEY_VOLUME
        )
    }
}
