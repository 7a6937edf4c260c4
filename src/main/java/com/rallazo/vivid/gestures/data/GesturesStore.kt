/*
 * Stores per-edge gesture settings in SharedPreferences and hands them out as GestureEdgeConfig
 * snapshots. Each setting's key is the edge key followed by a suffix. Writes go straight to
 * preferences. The registered listener pushes every changed key name into a subject, and observe
 * re-reads the whole config whenever a matching key changes. Missing or unparsable values fall
 * back to the edge's defaults or to the global trigger height.
 */
package com.rallazo.vivid.gestures.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.rallazo.essentials.util.ext.PublishSubject
import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.vivid.data.Prefs

@Inject
@ApplicationScope
class GesturesStore(
    private val prefs: Prefs,
    private val sharedPrefs: SharedPreferences
) {

    /**
     * Null keys are dropped, so the subject only ever carries key names.
     */
    private val changeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key -> changes.onNext(key ?: return@OnSharedPreferenceChangeListener) }

    private val changes = PublishSubject<String>()

    /**
     * This block runs after both properties are initialized, so the listener can never fire before
     * changes exists.
     */
    init {
        sharedPrefs.registerOnSharedPreferenceChangeListener(changeListener)
    }

    /**
     * Emitting the edge key once up front gives subscribers the current config at once. After
     * that, any changed key that contains the edge key, such as the edge key plus _enabled,
     * triggers a full re-read.
     */
    fun observe(edge: GestureEdge) = changes.startWith(edge.key)
        .filter { it.contains(edge.key) }
        .map { get(edge) }

    fun get(edge: GestureEdge) = GestureEdgeConfig(
        edge = edge,
        isEnabled = isEnabled(edge),
        triggerHeight = getTriggerHeight(edge),
        gestures = getGestures(edge)
    )

    fun setEnabled(edge: GestureEdge, enabled: Boolean) {
        sharedPrefs.edit {
            putBoolean("${edge.key}$SUFFIX_ENABLED", enabled)
        }
    }

    /**
     * Each entry is stored as the gesture key, then DELIMITER, then the value. The stored set does
     * not keep any order.
     */
    fun setGestures(edge: GestureEdge, gestures: GestureSet) {
        sharedPrefs.edit {
            putStringSet("${edge.key}$SUFFIX_GESTURES", gestures.gestures
                .map { "${it.key.key}$DELIMITER${it.value}" }.toSet())
        }
    }

    fun resetAll() {
        GestureEdge.values().forEach { reset(it) }
    }

    /**
     * Once all three keys are removed, the getters fall back to the edge and global defaults.
     */
    fun reset(edge: GestureEdge) {
        sharedPrefs.edit {
            remove("${edge.key}$SUFFIX_ENABLED")
            remove("${edge.key}$SUFFIX_TRIGGER_HEIGHT")
            remove("${edge.key}$SUFFIX_GESTURES")
        }
    }

    private fun isEnabled(edge: GestureEdge): Boolean =
        sharedPrefs.getBoolean("${edge.key}$SUFFIX_ENABLED", edge.enabledByDefault)

    /**
     * An edge without its own height uses the global trigger height, read fresh on each call.
     */
    private fun getTriggerHeight(edge: GestureEdge): Int =
        sharedPrefs.getInt("${edge.key}$SUFFIX_TRIGGER_HEIGHT", prefs.triggerHeight.get())

    /**
     * An absent key yields the edge defaults, while a stored empty set yields an empty GestureSet.
     * An entry without the delimiter fails at it[1], and an unknown gesture key fails in first;
     * either failure throws away the whole set in favour of the defaults. Extra delimiter parts
     * are ignored, and when a gesture key repeats only one entry survives.
     */
    private fun getGestures(edge: GestureEdge): GestureSet {
        return if ("${edge.key}$SUFFIX_GESTURES" !in sharedPrefs) edge.defaultGestures else kotlin.runCatching {
            sharedPrefs.getStringSet("${edge.key}$SUFFIX_GESTURES", emptySet())!!
                .map { it.split(DELIMITER) }
                .associate { it[0] to it[1] }
                .mapKeys { (gestureKey, _) ->
                    Gesture.values().first { it.key == gestureKey }
                }
                .let(::GestureSet)
        }.getOrElse { edge.defaultGestures }
    }

    private companion object {
        private const val DELIMITER = "?DEFAULT_DELIMITER?"
        private const val SUFFIX_ENABLED = "_enabled"
        private const val SUFFIX_GESTURES = "_gestures"
        private const val SUFFIX_TRIGGER_HEIGHT = "_trigger_height"
    }
}
