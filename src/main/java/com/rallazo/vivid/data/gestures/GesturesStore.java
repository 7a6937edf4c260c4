/*
 * Keeps per-edge gesture settings in SharedPreferences and returns them as EdgeState snapshots.
 * Each edge uses two keys: its key plus "_enabled" holds a boolean, and its key plus "_gestures"
 * holds a string set. Each entry in that set joins a Gesture key and a value with a fixed
 * delimiter. A preference listener registered in the constructor pushes every changed key into a
 * subject. observe filters those keys by edge and rereads the whole state with get. The setters
 * only write preferences, so observers learn of changes through the listener.
 */
package com.rallazo.vivid.data.gestures;

import android.content.SharedPreferences;

import com.rallazo.rx.Subjects;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GesturesStore {

    @Deprecated
    public static final Companion Companion = new Companion(null);

    private final SharedPreferences prefs;

    /**
     * Stream of changed preference keys, fed by preferenceListener.
     */
    private final Subject<String> changes;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * held only by a local variable could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public GesturesStore(SharedPreferences prefs) {
        this.prefs = prefs;
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                changes.onNext(key);
            }
        };
        // The listener reads changes only when it fires, so assigning the subject after creating
        // the listener works. Registering last ensures no callback sees the field unset.
        changes = Subjects.create();
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private final boolean isEnabled(GestureEdge edge) {
        // A missing key falls back to the edge's default.
        return prefs.getBoolean(edge.getKey() + "_enabled", edge.getDefaultEnabled());
    }

    private final Gestures readGestures(GestureEdge edge) {
        // An absent key means the set was never saved, so the defaults are used without parsing.
        if (prefs.contains(edge.getKey() + "_gestures")) {
            try {
                Set<String> stringSet = prefs.getStringSet(edge.getKey() + "_gestures", SetsKt.<String>emptySet());
                List<Pair<String, String>> pairs =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stringSet, 10));
                for (String it : stringSet) {
                    // An entry without the delimiter splits into one part, so parts.get(1) throws
                    // and the catch returns the defaults.
                    List<String> parts = StringsKt.split(it, new String[]{"?DEFAULT_DELIMITER?"}, false, 0);
                    pairs.add(TuplesKt.to(parts.get(0), parts.get(1)));
                }
                // toMap keeps the last value when a gesture key appears twice.
                Map<String, String> map = MapsKt.toMap(pairs);
                Map<Gesture, String> gestures = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
                // Every stored key must match a Gesture. An unknown key throws, and the catch
                // turns that into the edge defaults, so one bad entry discards the whole saved
                // set.
                entries:
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    for (Gesture gesture : Gesture.values()) {
                        if (Intrinsics.areEqual(gesture.getKey(), entry.getKey())) {
                            gestures.put(gesture, entry.getValue());
                            continue entries;
                        }
                    }
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                return new Gestures(gestures);
            } catch (Exception e) {
                // unreadable stored value, fall back to the defaults
            }
        }
        // Reached when the key is absent or the stored set could not be parsed.
        return edge.getDefaultGestures();
    }

    public final Observable<EdgeState> observe(final GestureEdge edge) {
        // startWith emits the edge key first, so each subscriber gets the current state at once.
        // After that, only keys containing the edge key pass, and each one rereads both
        // preferences of the edge.
        return changes
                .startWith(edge.getKey())
                .filter(new EdgeFilter<>(edge))
                .map(it -> get(edge));
    }

    public final void setGestures(GestureEdge edge, Gestures gestures) {
        SharedPreferences.Editor editor = prefs.edit();
        Map<Gesture, String> map = gestures.getMap();
        List<String> streamSetValue = new ArrayList<>(map.size());
        for (Map.Entry<Gesture, String> entry : map.entrySet()) {
            // Produces the gestureKey + delimiter + value format that readGestures splits apart
            // again.
            streamSetValue.add(entry.getKey().getKey() + "?DEFAULT_DELIMITER?" + entry.getValue());
        }
        // Replaces the whole set, so gestures absent from the map are dropped.
        editor.putStringSet(edge.getKey() + "_gestures", CollectionsKt.toSet(streamSetValue));
        // apply updates the in-memory values at once and writes to disk in the background; the
        // change listener then notifies observers.
        editor.apply();
    }

    public final void setEnabled(GestureEdge edge, boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(edge.getKey() + "_enabled", enabled);
        editor.apply();
    }

    public final EdgeState get(GestureEdge edge) {
        return new EdgeState(edge, isEnabled(edge), readGestures(edge));
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
