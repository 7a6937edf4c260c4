/*
 * Runs the gesture feature as a service driven by accessibility events, and keeps the
 * gesturesEnabled preference, a foreground notification and a sticky state broadcast in step.
 * onCreate publishes the static instance used by Companion and creates the notification channel.
 * It then shows or hides the notification as showForegroundNotification changes, and turns the
 * TURN_GESTURES_ON, TURN_GESTURES_OFF and TOGGLE_GESTURES broadcasts into writes to
 * gesturesEnabled. onServiceConnected then follows gesturesEnabled, refreshing the notification
 * and rebroadcasting state for each value, and starts GesturesManager. onDestroy stops it,
 * broadcasts a disabled state and clears the instance.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import c.e.b.r;
import c.e.b.t;
import c.e_2;
import c.f_2;
import c.v;

import com.rallazo.c.ag;
import com.rallazo.c.s;
import com.rallazo.c.z;
import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.ui.MainActivity;
import com.rallazo.oneplusgestures.util.ForegroundAppProvider;
import com.rallazo.oneplusgestures.util.KeyboardVisibilityDetector;

import java.util.List;

public final class GesturesService extends com.rallazo.essentials.a.a.a_2 {

  public static final Companion Companion = new Companion(null);
  /**
   * Set in onCreate and cleared in onDestroy, so it is null whenever no service is alive;
   * Companion reads it to reach the live service.
   */
  private static GesturesService instance;
  /**
   * Holds one property descriptor per delegated getter. Indices 0 to 5 follow the order of the
   * getters below, and each getter reads its own entry.
   */
  static final c.h.e[] $$delegatedProperties = {(c.h.e) t.a(new r(t.a(GesturesService.class), "broadcastFactory",
      "getBroadcastFactory()Lcom/rallazo/essentials/util/BroadcastFactory;")),
      (c.h.e) t.a(new r(t.a(GesturesService.class), "foregroundAppProvider",
          "getForegroundAppProvider()Lcom/rallazo/oneplusgestures/util/ForegroundAppProvider;")),
      (c.h.e) t.a(new r(t.a(GesturesService.class), "gesturesManager",
          "getGesturesManager()Lcom/rallazo/oneplusgestures/data/gestures/GesturesManager;")),
      (c.h.e) t.a(new r(t.a(GesturesService.class), "keyboardVisibilityDetector",
          "getKeyboardVisibilityDetector()Lcom/rallazo/oneplusgestures/util/KeyboardVisibilityDetector;")),
      (c.h.e) t.a(new r(t.a(GesturesService.class), "notificationManager",
          "getNotificationManager()Landroid/app/NotificationManager;")),
      (c.h.e) t.a(new r(t.a(GesturesService.class), "prefs", "getPrefs()Lcom/rallazo/oneplusgestures/data/Prefs;"))};
  /**
   * Each delegate wraps one of the Lazy classes at the bottom of this file, built with this
   * service as component and with no qualifier or parameters. The getters call a() on the delegate
   * to obtain the instance.
   */
  private final e_2 broadcastFactory$delegate = f_2.a((c.e.a.a_2) new BroadcastFactoryLazy(this, (ag) null, (c.e.a.a_2) null));
  private final e_2 foregroundAppProvider$delegate = f_2.a((c.e.a.a_2) new ForegroundAppProviderLazy(this, (ag) null, (c.e.a.a_2) null));
  private final e_2 gesturesManager$delegate = f_2.a((c.e.a.a_2) new GesturesManagerLazy(this, (ag) null, (c.e.a.a_2) null));
  private final e_2 keyboardVisibilityDetector$delegate = f_2.a((c.e.a.a_2) new KeyboardVisibilityDetectorLazy(this, (ag) null, (c.e.a.a_2) null));
  private final e_2 notificationManager$delegate = f_2.a((c.e.a.a_2) new NotificationManagerLazy(this, (ag) null, (c.e.a.a_2) null));
  private final e_2 prefs$delegate = f_2.a((c.e.a.a_2) new PrefsLazy(this, (ag) null, (c.e.a.a_2) null));

  public static final class Companion {
    private Companion() {
    }

    public Companion(c.e.b.g marker) {
      this();
    }

    /**
     * Lets other code trigger a global action without holding the service. When no service is
     * alive, the call does nothing.
     */
    public final void performGlobalAction(int action) {
      GesturesService gesturesService = getInstance();
      if (gesturesService != null) {
        gesturesService.performGlobalAction(action);
      }
    }

    GesturesService getInstance() {
      return instance;
    }
  }

  public GesturesService() {
  }

  private final BroadcastFactory getBroadcastFactory() {
    e_2 delegate = broadcastFactory$delegate;
    c.h.e property = $$delegatedProperties[0];
    return (BroadcastFactory) delegate.a();
  }

  private final ForegroundAppProvider getForegroundAppProvider() {
    e_2 delegate = foregroundAppProvider$delegate;
    c.h.e property = $$delegatedProperties[1];
    return (ForegroundAppProvider) delegate.a();
  }

  private final GesturesManager getGesturesManager() {
    e_2 delegate = gesturesManager$delegate;
    c.h.e property = $$delegatedProperties[2];
    return (GesturesManager) delegate.a();
  }

  private final KeyboardVisibilityDetector getKeyboardVisibilityDetector() {
    e_2 delegate = keyboardVisibilityDetector$delegate;
    c.h.e property = $$delegatedProperties[3];
    return (KeyboardVisibilityDetector) delegate.a();
  }

  private final NotificationManager getNotificationManager() {
    e_2 delegate = notificationManager$delegate;
    c.h.e property = $$delegatedProperties[4];
    return (NotificationManager) delegate.a();
  }

  private final Prefs getPrefs() {
    e_2 delegate = prefs$delegate;
    c.h.e property = $$delegatedProperties[5];
    return (Prefs) delegate.a();
  }

  /**
   * Runs for each gesturesEnabled value. The notification is rebuilt first because its body text
   * depends on gesturesEnabled. The new state then goes out as a sticky broadcast, so receivers
   * that register later still get the last value, for example gestures_enabled=false after
   * onDestroy.
   */
  private final void updateGesturesState(boolean enabled) {
    updateNotification(((Boolean) getPrefs().getShowForegroundNotification().d()).booleanValue());
    Intent intent = new Intent("com.rallazo.oneplusgestures.GESTURES_STATE_CHANGED");
    intent.putExtra("gestures_enabled", enabled);
    sendStickyBroadcast(intent);
  }

  private final void createForegroundChannel() {
    // NotificationChannel exists only from API 26, so older releases skip channel creation.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationChannel notificationChannel = new NotificationChannel("foreground_notification", (CharSequence) com.rallazo.kommon.b.c.d_2.c(this, R.string.notif_channel_name_foreground), 1);
      getNotificationManager().createNotificationChannel(notificationChannel);
    }
  }

  private final void updateNotification(boolean show) {
    // Hiding also removes the notification, because stopForeground(true) drops it together with
    // the foreground state.
    if (!show) {
      stopForeground(true);
      return;
    }
    int text;
    Context context = this;
    c.e.a.b_2<Intent, v> intentInit = com.rallazo.kommon.b.c.c_2.a();
    // Tapping the notification opens MainActivity; the intent is first passed through intentInit.
    Intent intent = new Intent(this, MainActivity.class);
    intentInit.invoke(intent);
    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
    // Request code 1 and the TOGGLE_GESTURES action send this button to the receiver set up in
    // onCreate. That receiver flips gesturesEnabled, which after connection calls
    // updateGesturesState and so rebuilds this same notification.
    PendingIntent toggleIntent = PendingIntent.getBroadcast(context, 1, new Intent("com.rallazo.oneplusgestures.TOGGLE_GESTURES"), 134217728);
    androidx.core.app.f.c_2 builder = new androidx.core.app.f.c_2(context, "foreground_notification").a(R.drawable.ic_gesture).a(contentIntent).a((CharSequence) com.rallazo.kommon.b.c.d_2.c(this, R.string.notif_title_foreground));
    // The body text reflects the gesturesEnabled value read at build time.
    if (((Boolean) getPrefs().getGesturesEnabled().d()).booleanValue()) {
      text = R.string.notif_text_foreground_gestures_enabled;
    } else {
      text = R.string.notif_text_foreground_gestures_disabled;
    }
    // Reusing id 1 replaces the current foreground notification instead of adding a second one.
    startForeground(1, builder.b((CharSequence) com.rallazo.kommon.b.c.d_2.c(this, text)).b(com.rallazo.kommon.b.c.d_2.b(this, R.color.notification_color)).a(false).a(0, (CharSequence) com.rallazo.kommon.b.c.d_2.c(this, R.string.action_toggle_gestures), toggleIntent).b());
  }

  @Override
  protected List<z> c() {
    // Supplies GesturesModule as the only entry of the list this override returns.
    return c.a.j.a(GesturesModule.getGesturesModule());
  }

  @Override
  public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    c.e.b.k.b(accessibilityEvent, "event");
    // Every event reaches both consumers: the foreground-app tracker first, then the keyboard
    // detector.
    getForegroundAppProvider().onAccessibilityEvent(accessibilityEvent);
    getKeyboardVisibilityDetector().onAccessibilityEvent(accessibilityEvent);
  }

  @Override
  public void onCreate() {
    // Published before super.onCreate(), so Companion can already reach the service while the base
    // class runs its setup.
    instance = this;
    super.onCreate();
    createForegroundChannel();
    // Function object that forwards a Boolean to updateNotification on this service. The Object
    // overload unboxes the value and returns v.a, and b() and c() give the method name and
    // signature.
    final class UpdateNotificationReference extends c.e.b.i implements c.e.a.b_2 {
      UpdateNotificationReference(GesturesService service) {
        super(1, service);
      }

      @Override
      public final c.h.c_2 a() {
        return t.a(GesturesService.class);
      }

      public final void invoke(boolean show) {
        ((GesturesService) b).updateNotification(show);
      }

      @Override
      public final String b() {
        return "updateNotification";
      }

      @Override
      public final String c() {
        return "updateNotification(Z)V";
      }

      @Override
      public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return v.a;
      }
    }
    // Each showForegroundNotification value shows or hides the notification; the subscription
    // result is handed, together with a(), to com.rallazo.h.e.a_2.a.
    com.rallazo.h.e.a_2.a(com.rallazo.d.b.a_2.a(getPrefs().getShowForegroundNotification()).a(com.rallazo.essentials.util.a.m.d()).b((b.b.d.e) new FunctionConsumer((c.e.a.b_2) new UpdateNotificationReference(this))), a());
    // Only these three actions are requested. IntentActionMapper reduces each Intent to its action
    // string before the handler below sees it.
    com.rallazo.h.e.a_2.a(getBroadcastFactory().a("com.rallazo.oneplusgestures.TURN_GESTURES_ON", "com.rallazo.oneplusgestures.TURN_GESTURES_OFF", "com.rallazo.oneplusgestures.TOGGLE_GESTURES").c((b.b.d.f) IntentActionMapper.INSTANCE).a(com.rallazo.essentials.util.a.m.d()).b((b.b.d.e) new b.b.d.e<String>() {
      @Override
      public final void a(String str) {
        com.rallazo.d.i<Boolean> gesturesEnabled = getPrefs().getGesturesEnabled();
        boolean enabled = false;
        // Toggle reads the current value and writes its inverse, so true becomes false and false
        // becomes true. TURN_GESTURES_OFF falls through with enabled still false.
        if (c.e.b.k.a(str, (Object) "com.rallazo.oneplusgestures.TOGGLE_GESTURES")) {
          enabled = true ^ ((Boolean) getPrefs().getGesturesEnabled().d()).booleanValue();
        } else if (c.e.b.k.a(str, (Object) "com.rallazo.oneplusgestures.TURN_GESTURES_ON")) {
          enabled = true;
        } else if (!c.e.b.k.a(str, (Object) "com.rallazo.oneplusgestures.TURN_GESTURES_OFF")) {
          // Any action string other than the three handled ones fails with this exception.
          throw new IllegalArgumentException("unknown action " + str);
        }
        gesturesEnabled.a(Boolean.valueOf(enabled));
      }
    }), a());
  }

  @Override
  public void onDestroy() {
    // Gestures are stopped before the final disabled broadcast. The instance is then cleared, so
    // later Companion calls find no service.
    getGesturesManager().stop();
    updateGesturesState(false);
    instance = null;
    super.onDestroy();
  }

  @Override
  public void onInterrupt() {
  }

  @Override
  protected void onServiceConnected() {
    super.onServiceConnected();
    // Same wrapper shape as in onCreate, but forwarding each Boolean to updateGesturesState.
    final class UpdateGesturesStateReference extends c.e.b.i implements c.e.a.b_2 {
      UpdateGesturesStateReference(GesturesService service) {
        super(1, service);
      }

      @Override
      public final c.h.c_2 a() {
        return t.a(GesturesService.class);
      }

      public final void invoke(boolean enabled) {
        ((GesturesService) b).updateGesturesState(enabled);
      }

      @Override
      public final String b() {
        return "updateGesturesState";
      }

      @Override
      public final String c() {
        return "updateGesturesState(Z)V";
      }

      @Override
      public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return v.a;
      }
    }
    // Subscribed here rather than in onCreate, so the state broadcast and the notification refresh
    // follow gesturesEnabled only once the service is connected. GesturesManager starts after the
    // subscription is set up.
    com.rallazo.h.e.a_2.a(com.rallazo.d.b.a_2.a(getPrefs().getGesturesEnabled()).a(com.rallazo.essentials.util.a.m.d()).b((b.b.d.e) new FunctionConsumer((c.e.a.b_2) new UpdateGesturesStateReference(this))), a());
    getGesturesManager().start();
  }

  /**
   * Resolves a BroadcastFactory by passing its class, the qualifier and the parameters to the
   * object returned by component.b(); here the component is the service, and the other two are
   * null. The five classes after this one differ only in the type they resolve.
   */
  public static final class BroadcastFactoryLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public BroadcastFactoryLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(BroadcastFactory.class), qualifier, parameters);
    }
  }

  /**
   * Same resolution as BroadcastFactoryLazy, for the ForegroundAppProvider that receives every
   * accessibility event.
   */
  public static final class ForegroundAppProviderLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public ForegroundAppProviderLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(ForegroundAppProvider.class), qualifier, parameters);
    }
  }

  /**
   * Same resolution, for the GesturesManager that is started on connection and stopped on destroy.
   */
  public static final class GesturesManagerLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public GesturesManagerLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(GesturesManager.class), qualifier, parameters);
    }
  }

  /**
   * Same resolution, for the KeyboardVisibilityDetector that is fed every accessibility event.
   */
  public static final class KeyboardVisibilityDetectorLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public KeyboardVisibilityDetectorLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(KeyboardVisibilityDetector.class), qualifier, parameters);
    }
  }

  /**
   * Same resolution, for the NotificationManager, which is used only to create the channel.
   */
  public static final class NotificationManagerLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public NotificationManagerLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(NotificationManager.class), qualifier, parameters);
    }
  }

  /**
   * Same resolution, for the Prefs that hold gesturesEnabled and showForegroundNotification.
   */
  public static final class PrefsLazy extends c.e.b.l implements c.e.a.a_2 {
    final s component;
    final ag qualifier;
    final c.e.a.a_2 parameters;

    public PrefsLazy(s component, ag qualifier, c.e.a.a_2 parameters) {
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
    }

    @Override
    public final Object j_() {
      com.rallazo.c.i koin = component.b();
      return koin.a(t.a(Prefs.class), qualifier, parameters);
    }
  }
}
