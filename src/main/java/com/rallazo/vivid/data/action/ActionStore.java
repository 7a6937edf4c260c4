/*
 * Turns gesture keys into Gesture values that carry a localized title and a set of required
 * permissions, and lists the gestures the running device can offer. Each fixed action has a marker
 * key such as "#home#", while apps, shortcuts and keycodes get compound keys that join the marker
 * and extra fields with "=:=". The builder methods create these keys, and parseGesture maps any of
 * them back to a Gesture. getAvailableGestures passes every key from Gesture.Companion.getKeys()
 * through parseGesture, then drops entries whose SDK requirement is above the device API level.
 */
package com.rallazo.vivid.data.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import c.a.ae;
import c.e.b.k;
import c.j.f;

import com.rallazo.essentials.apps.AppInfo;
import com.rallazo.kommon.core.content.StringResources;
import com.rallazo.oneplusgestures.R;
import com.rallazo.vivid.data.ActionPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ActionStore {

  /**
   * Used only to resolve the string resources behind the titles, and held for the lifetime of the
   * store.
   */
  private final Context context;

  /**
   * Every title in this class comes through here; format arguments are substituted into the
   * resource, which is how keycode titles get their number.
   */
  private String getString(int res, Object... formatArgs) {
    return StringResources.getString(context, res, Arrays.copyOf(formatArgs, formatArgs.length));
  }

  public ActionStore(Context context) {
    k.b(context, "context");
    this.context = context;
  }

  /**
   * The key is the marker, the package name and the app name joined by "=:=", so an app
   * com.example.maps named Maps gives "#app#=:=com.example.maps=:=Maps". parseGesture later reads
   * the title back from the third field.
   */
  public final Gesture appGestureOf(AppInfo app) {
    k.b(app, "app");
    return new Gesture("#app#=:=" + app.getPackageName() + "=:=" + app.getAppName(), app.getAppName(), null, 4, null);
  }

  /**
   * Generic app entry with the plain title and an unlock requirement, separate from the per-app
   * gestures built by appGestureOf.
   */
  private Gesture appGesture() {
    return new Gesture("#app#", getString(R.string.action_title_app), ae.a(ActionPermission.UNLOCK_SCREEN));
  }

  private Gesture assistantGesture() {
    return new Gesture("#assistant#", getString(R.string.action_title_assistant), ae.a(ActionPermission.UNLOCK_SCREEN));
  }

  private Gesture autoRotationGesture() {
    return new Gesture("#auto_rotation#", getString(R.string.action_title_auto_rotation), ae.a(ActionPermission.REQUIRES_PERMISSION_WRITE_SETTINGS));
  }

  private Gesture backGesture() {
    return new Gesture("#back#", getString(R.string.action_title_back), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY));
  }

  private Gesture cameraGesture() {
    return new Gesture("#camera#", getString(R.string.action_title_camera), ae.a(ActionPermission.UNLOCK_SCREEN));
  }

  private Gesture homeGesture() {
    return new Gesture("#home#", getString(R.string.action_title_home), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY));
  }

  private Gesture inputMethodGesture() {
    return new Gesture("#input_method#", getString(R.string.action_title_input_method), null, 4, null);
  }

  private Gesture keycodeBaseGesture() {
    return new Gesture("#keycode#", getString(R.string.action_title_keycode), null, 4, null);
  }

  private Gesture killForegroundAppGesture() {
    return new Gesture("#kill_foreground_app#", getString(R.string.action_title_kill_foreground_app), ae.a(ActionPermission.REQUIRES_PERMISSION_ROOT));
  }

  /**
   * Carries REQUIRES_SDK_NOUGAT, so getAvailableGestures hides it on devices below API 24.
   */
  private Gesture lastAppGesture() {
    return new Gesture("#last_app#", getString(R.string.action_title_last_app), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY, ActionPermission.REQUIRES_SDK_NOUGAT));
  }

  /**
   * On API 28 and above, locking needs accessibility access; on lower levels it needs root
   * instead.
   */
  private Gesture lockScreenGesture() {
    return new Gesture("#lock_screen#", getString(R.string.action_title_lock_screen), ae.a(Build.VERSION.SDK_INT >= 28 ? ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY : ActionPermission.REQUIRES_PERMISSION_ROOT));
  }

  private Gesture mediaPlayPauseGesture() {
    return new Gesture("#media_play_pause#", getString(R.string.action_title_media_play_pause), null, 4, null);
  }

  private Gesture mediaSkipNextGesture() {
    return new Gesture("#media_skip_next#", getString(R.string.action_title_media_skip_next), null, 4, null);
  }

  private Gesture mediaSkipPrevGesture() {
    return new Gesture("#media_skip_prev", getString(R.string.action_title_media_skip_prev), null, 4, null);
  }

  private Gesture menuGesture() {
    return new Gesture("#menu#", getString(R.string.action_title_menu), null, 4, null);
  }

  private Gesture notificationsGesture() {
    return new Gesture("#notifications#", getString(R.string.action_title_notifications), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY));
  }

  private Gesture powerDialogGesture() {
    return new Gesture("#power_dialog#", getString(R.string.action_title_power_dialog), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY));
  }

  private Gesture quickSettingsGesture() {
    return new Gesture("#quick_settings#", getString(R.string.action_title_quick_settings), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY));
  }

  private Gesture recentsGesture() {
    return new Gesture("#recents#", getString(R.string.action_title_recents), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY, ActionPermission.UNLOCK_SCREEN));
  }

  /**
   * The accessibility requirement applies only from API 28; older levels get a different
   * permissions value.
   */
  private Gesture screenshotGesture() {
    return new Gesture("#screenshot#", getString(R.string.action_title_screenshot), Build.VERSION.SDK_INT >= 28 ? ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY) : ae.a());
  }

  private Gesture searchGesture() {
    return new Gesture("#search#", getString(R.string.action_title_search), null, 4, null);
  }

  private Gesture shortcutBaseGesture() {
    return new Gesture("#shortcut#", getString(R.string.action_title_shortcut), null, 4, null);
  }

  /**
   * Like last app, this carries REQUIRES_SDK_NOUGAT and is filtered out below API 24.
   */
  private Gesture splitScreenGesture() {
    return new Gesture("#split_screen#", getString(R.string.action_title_split_screen), ae.a(ActionPermission.REQUIRES_PERMISSION_ACCESSIBILITY, ActionPermission.REQUIRES_SDK_NOUGAT));
  }

  private Gesture volumeGesture() {
    return new Gesture("#volume#", getString(R.string.action_title_volume), null, 4, null);
  }

  /**
   * Keycode 24 gives the key "#keycode#=:=24" and a title formatted from keycode_suffix with 24.
   * Root is required, which matches what parseGesture rebuilds from the same key.
   */
  public final Gesture keycodeGesture(int keycode) {
    return new Gesture("#keycode#=:=" + keycode, getString(R.string.action_title_keycode_suffix, keycode), ae.a(ActionPermission.REQUIRES_PERMISSION_ROOT));
  }

  /**
   * The launch Intent and the label come from the standard shortcut extras of the result data. The
   * key embeds the Intent as a URI string between "=:=" separators, and the label is both the last
   * key field and the title.
   */
  public final Gesture shortcutGesture(Intent data) {
    k.b(data, "data");
    Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
    Object companion = Gesture.Companion;
    String str2 = "#shortcut#=:=" + intent.toUri(0) + "=:=" + name;
    k.a(name, "name");
    return new Gesture(str2, name, null, 4, null);
  }

  /**
   * Reverses the key formats built in this class: compound app, keycode and shortcut keys are
   * rebuilt from their fields. Any other key must match one marker in the switch, or an
   * IllegalArgumentException is thrown.
   */
  public final Gesture parseGesture(String key) {
    List parts;
    Gesture base;
    k.b(key, "key");
    // A compound app key such as "#app#=:=com.example.maps=:=Maps" ends in the else branch at the
    // bottom, while the bare "#app#" marker goes on to the switch.
    if (k.a((Object) key, (Object) "#app#")
            || !f.a((CharSequence) key, (CharSequence) "#app#", false, 2, null)) {
      if (!k.a((Object) key, (Object) "#keycode#")
              && f.a((CharSequence) key, (CharSequence) "#keycode#", false, 2, null)) {
        parts = f.b((CharSequence) key, new String[]{"=:="}, false, 0, 6, null);
        // For "#keycode#=:=24", the second field "24" is parsed and formatted into the title. A
        // non-numeric field makes Integer.parseInt throw NumberFormatException.
        return Gesture.copy$default(keycodeBaseGesture(), key, getString(R.string.action_title_keycode_suffix, Integer.parseInt((String) parts.get(1))), ae.a(ActionPermission.REQUIRES_PERMISSION_ROOT), 0, null);
      }
      if (k.a((Object) key, (Object) "#shortcut#")
              || !f.a((CharSequence) key, (CharSequence) "#shortcut#", false, 2, null)) {
        switch (key) {
          case "#home#": {
            return homeGesture();
          }
          case "#app#": {
            return appGesture();
          }
          case "#recents#": {
            return recentsGesture();
          }
          case "#last_app#": {
            return lastAppGesture();
          }
          case "#back#": {
            return backGesture();
          }
          case "#menu#": {
            return menuGesture();
          }
          case "#assistant#": {
            return assistantGesture();
          }
          case "#search#": {
            return searchGesture();
          }
          case "#camera#": {
            return cameraGesture();
          }
          case "#quick_settings#": {
            return quickSettingsGesture();
          }
          case "#notifications#": {
            return notificationsGesture();
          }
          case "#split_screen#": {
            return splitScreenGesture();
          }
          case "#kill_foreground_app#": {
            return killForegroundAppGesture();
          }
          case "#power_dialog#": {
            return powerDialogGesture();
          }
          case "#screenshot#": {
            return screenshotGesture();
          }
          case "#volume#": {
            return volumeGesture();
          }
          case "#lock_screen#": {
            return lockScreenGesture();
          }
          case "#auto_rotation#": {
            return autoRotationGesture();
          }
          case "#media_play_pause#": {
            return mediaPlayPauseGesture();
          }
          case "#media_skip_next#": {
            return mediaSkipNextGesture();
          }
          case "#media_skip_prev": {
            return mediaSkipPrevGesture();
          }
          case "#input_method#": {
            return inputMethodGesture();
          }
          case "#keycode#": {
            return keycodeBaseGesture();
          }
          case "#shortcut#": {
            return shortcutBaseGesture();
          }
        }
        // Any key without a case ends here, so each key returned by Gesture.Companion.getKeys()
        // needs a case above, or getAvailableGestures throws.
        throw new IllegalArgumentException("unknown gesture " + key);
      }
      // Shortcut keys hold the launch URI in the second field and the label in the third.
      parts = f.b((CharSequence) key, new String[]{"=:="}, false, 0, 6, null);
      base = shortcutBaseGesture();
    } else {
      parts = f.b((CharSequence) key, new String[]{"=:="}, false, 0, 6, null);
      base = appGesture();
    }
    // For both app and shortcut keys, the third field (the stored name) becomes the title, and the
    // full compound key stays as the gesture key.
    return Gesture.copy$default(base, key, (String) parts.get(2), null, 4, null);
  }

  /**
   * Keeps the order of the key array and drops only gestures whose SDK requirement the device does
   * not meet. Root, accessibility and unlock requirements never remove anything here.
   */
  public final List<Gesture> getAvailableGestures() {
    String[] keys = Gesture.Companion.getKeys();
    Collection gestures = new ArrayList(keys.length);
    for (Object item : keys) {
      gestures.add(parseGesture((String) item));
    }
    Iterable allGestures = (List) gestures;
    Collection available = new ArrayList();
    for (Object element : allGestures) {
      Object it = element;
      boolean isSupported;
      Set permissions = ((Gesture) it).getPermissions();
      // The REQUIRES_SDK flags map to minimum API levels 22 through 27. For example, a gesture
      // with REQUIRES_SDK_NOUGAT on API 23 fails the Nougat test (23 < 24) and is dropped.
      if (permissions.contains(ActionPermission.REQUIRES_SDK_LOLLIPOP_MR1) && Build.VERSION.SDK_INT < 22
              || permissions.contains(ActionPermission.REQUIRES_SDK_MARSHMALLOW) && Build.VERSION.SDK_INT < 23
              || permissions.contains(ActionPermission.REQUIRES_SDK_NOUGAT) && Build.VERSION.SDK_INT < 24
              || permissions.contains(ActionPermission.REQUIRES_SDK_NOUGAT_MR1) && Build.VERSION.SDK_INT < 25
              || permissions.contains(ActionPermission.REQUIRES_SDK_OREO) && Build.VERSION.SDK_INT < 26
              || permissions.contains(ActionPermission.REQUIRES_SDK_OREO_MR1) && Build.VERSION.SDK_INT < 27) {
        isSupported = false;
      } else {
        isSupported = true;
      }
      if (isSupported) {
        available.add(element);
      }
    }
    return (List) available;
  }

}
