/*
 * Persists each gesture edge's on/off flag and its gesture-to-action map in SharedPreferences,
 * under "<edge key>_enabled" and "<edge key>_gestures". It also streams fresh EdgeState snapshots
 * when those keys change. A preference listener pushes every changed key into the changes stream,
 * and observe filters that stream against the edge key and re-reads the full state through
 * getState for each match. Reads fall back to the edge's defaults when nothing is stored or when
 * the stored set cannot be parsed.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.SharedPreferences;

import c.a.ae;
import c.a.z;
import c.r;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class GesturesStore {
  @Deprecated
  public static final Companion Companion = new Companion(null);
  /**
   * Receives every changed preference key from changeListener.
   */
  private final b.b.k.b_2<String> changes;
  private final SharedPreferences.OnSharedPreferenceChangeListener changeListener;
  private final SharedPreferences prefs;

  public final b.b.c_2<EdgeState> observe(GestureEdge gestureEdge) {
    c.e.b.k.b(gestureEdge, "edge");
    // Each event that passes the filter is mapped to a new getState read, so the emitted state
    // always comes from the preferences and never from the event itself.
    b.b.c_2 observable = changes.b(gestureEdge.getKey()).a((b.b.d.i) new b.b.d.i<String>() {
      @Override
      public final boolean a(String str) {
        c.e.b.k.b(str, "it");
        return c.j.f.a((CharSequence) str, (CharSequence) gestureEdge.getKey(), false, 2, (Object) null);
      }
    }).c((b.b.d.f) new b.b.d.f<String, EdgeState>() {
      @Override
      public final EdgeState a(String str) {
        c.e.b.k.b(str, "it");
        return GesturesStore.this.getState(gestureEdge);
      }
    });
    c.e.b.k.a((Object) observable, "changes\n            .sta\u2026       .map { get(edge) }");
    return observable;
  }

  public final void saveGestures(GestureEdge gestureEdge, GestureMap gestureMap) {
    c.e.b.k.b(gestureEdge, "edge");
    c.e.b.k.b(gestureMap, "gestures");
    SharedPreferences.Editor edit = prefs.edit();
    String str = "editor";
    c.e.b.k.a((Object) edit, str);
    Map map = gestureMap.getGestures();
    Collection arrayList = new ArrayList(map.size());
    for (Object o : map.entrySet()) {
      Map.Entry entry = (Map.Entry) o;
      // Each entry becomes "<gesture key>?DEFAULT_DELIMITER?<action>"; for example, key "a" with
      // action "b" gives "a?DEFAULT_DELIMITER?b", and readGestures splits on the same delimiter.
      // The whole set is replaced, so gestures absent from the map are dropped.
      arrayList.add(((Gesture) entry.getKey()).getKey() + "?DEFAULT_DELIMITER?" + ((String) entry.getValue()));
    }
    edit.putStringSet(gestureEdge.getKey() + "_gestures", c.a.j.h((Iterable) (List) arrayList));
    edit.apply();
  }

  public final void saveEnabled(GestureEdge gestureEdge, boolean enabled) {
    c.e.b.k.b(gestureEdge, "edge");
    SharedPreferences.Editor edit = prefs.edit();
    String str = "editor";
    c.e.b.k.a((Object) edit, str);
    edit.putBoolean(gestureEdge.getKey() + "_enabled", enabled);
    edit.apply();
  }

  public GesturesStore(SharedPreferences sharedPreferences) {
    c.e.b.k.b(sharedPreferences, "prefs");
    this.prefs = sharedPreferences;
    // The listener reads changes only when it is called, so it can be built before changes is
    // assigned. Registration waits until both fields are set.
    this.changeListener = (SharedPreferences.OnSharedPreferenceChangeListener) new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        changes.a_(str);
      }
    };
    this.changes = com.rallazo.g.c_2.a();
    this.prefs.registerOnSharedPreferenceChangeListener(this.changeListener);
  }

  private final boolean readEnabled(GestureEdge gestureEdge) {
    return prefs.getBoolean(gestureEdge.getKey() + "_enabled", gestureEdge.getDefaultEnabled());
  }

  private final GestureMap readGestures(GestureEdge gestureEdge) {
    // No stored set means this edge was never saved, so its defaults apply.
    if (!prefs.contains(gestureEdge.getKey() + "_gestures")) {
      return gestureEdge.getDefaultGestures();
    }
    try {
      Set<String> stringSet = prefs.getStringSet(gestureEdge.getKey() + "_gestures", ae.a());
      if (stringSet == null) {
        c.e.b.k.a();
      }
      Iterable iterable = stringSet;
      Collection arrayList = new ArrayList(c.a.j.a(iterable, 10));
      Iterator it = iterable.iterator();
      while (it.hasNext()) {
        String str = (String) it.next();
        c.e.b.k.a((Object) str, "it");
        // each entry is stored as "<gesture key><delimiter><action>"
        List parts = c.j.f.b((CharSequence) str, new String[]{"?DEFAULT_DELIMITER?"}, false, 0, 6, (Object) null);
        // An entry without the delimiter splits into one part, so get(1) throws and the catch
        // below returns the defaults.
        arrayList.add(r.a((String) parts.get(0), parts.get(1)));
      }
      Map map = z.a((Iterable) (List) arrayList);
      Map linkedHashMap = new LinkedHashMap(z.a(map.size()));
      for (Object o : map.entrySet()) {
        boolean found = false;
        Map.Entry entry = (Map.Entry) o;
        Object match = null;
        for (Gesture gesture : Gesture.values()) {
          if (c.e.b.k.a((Object) gesture.getKey(), entry.getKey())) {
            match = gesture;
            found = true;
            break;
          }
        }
        // A stored key that matches no Gesture also aborts parsing, so a single bad entry replaces
        // the whole stored map with the defaults.
        if (!found) {
          throw new NoSuchElementException("Array contains no element matching the predicate.");
        } else {
          linkedHashMap.put(match, entry.getValue());
        }
      }
      return new GestureMap(linkedHashMap);
    } catch (Exception unused) {
      return gestureEdge.getDefaultGestures();
    }
  }

  /**
   * Reads both parts fresh on every call, which observe relies on to emit current state.
   */
  public final EdgeState getState(GestureEdge gestureEdge) {
    c.e.b.k.b(gestureEdge, "edge");
    return new EdgeState(gestureEdge, readEnabled(gestureEdge), readGestures(gestureEdge));
  }

  private static final class Companion {
    private Companion() {
    }

    public Companion(c.e.b.g marker) {
      this();
    }
  }
}
