/*
 * Accessibility service that coordinates five collaborators. Each collaborator sits in a Kotlin
 * Lazy built from a Resolve* function that receives the service itself, so none is obtained until
 * its getter is first read. On connection the service hands itself to GlobalActions, starts the
 * manager's state observation and subscribes the broadcast handler. On destroy it stops the
 * manager and the handler, then gives GlobalActions null before calling super. Every accessibility
 * event goes to the foreground app provider and then to the keyboard visibility detector.
 */
package com.rallazo.vivid.gestures;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.rallazo.c.ag;
import com.rallazo.c.z;
import com.rallazo.essentials.a.a.a_2;
import com.rallazo.vivid.util.ForegroundAppProvider;
import com.rallazo.vivid.util.GlobalActions;
import com.rallazo.vivid.util.KeyboardVisibilityDetector;
import com.rallazo.vivid.util.PublicBroadcastHandler;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GesturesService extends a_2 {
  /**
   * Each field uses the default LazyKt.lazy, which is synchronized, so its value is computed on
   * the first successful read and reused afterwards, even across threads.
   */
  private final Lazy broadcastHandler;
  private final Lazy foregroundAppProvider;
  private final Lazy gesturesManager;
  private final Lazy globalActions;
  private final Lazy keyboardVisibilityDetector;
  static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GesturesService.class), "broadcastHandler", "getBroadcastHandler()Lcom/rallazo/vivid/util/PublicBroadcastHandler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GesturesService.class), "foregroundAppProvider", "getForegroundAppProvider()Lcom/rallazo/vivid/util/ForegroundAppProvider;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GesturesService.class), "gesturesManager", "getGesturesManager()Lcom/rallazo/vivid/gestures/GesturesManager;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GesturesService.class), "globalActions", "getGlobalActions()Lcom/rallazo/vivid/util/GlobalActions;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GesturesService.class), "keyboardVisibilityDetector", "getKeyboardVisibilityDetector()Lcom/rallazo/vivid/util/KeyboardVisibilityDetector;"))};

  public GesturesService() {
    // Only the function objects are built here. Nothing is requested through this service until a
    // Lazy is first read, because the Resolve* classes call b() inside invoke rather than in their
    // constructors.
    broadcastHandler = LazyKt.lazy((Function0) new ResolveBroadcastHandler(this, (ag)null, (Function0)null));
    foregroundAppProvider = LazyKt.lazy((Function0) new ResolveForegroundAppProvider(this, (ag)null, (Function0)null));
    gesturesManager = LazyKt.lazy((Function0) new ResolveGesturesManager(this, (ag)null, (Function0)null));
    globalActions = LazyKt.lazy((Function0) new ResolveGlobalActions(this, (ag)null, (Function0)null));
    keyboardVisibilityDetector = LazyKt.lazy((Function0) new ResolveKeyboardVisibilityDetector(this, (ag)null, (Function0)null));
  }

  private final PublicBroadcastHandler getBroadcastHandler() {
    Lazy lazy = this.broadcastHandler;
    KProperty prop = delegatedProperties[0];
    return (PublicBroadcastHandler)lazy.getValue();
  }

  private final ForegroundAppProvider getForegroundAppProvider() {
    Lazy lazy = this.foregroundAppProvider;
    KProperty prop = delegatedProperties[1];
    return (ForegroundAppProvider)lazy.getValue();
  }

  private final GesturesManager getGesturesManager() {
    Lazy lazy = this.gesturesManager;
    KProperty prop = delegatedProperties[2];
    return (GesturesManager)lazy.getValue();
  }

  private final GlobalActions getGlobalActions() {
    Lazy lazy = this.globalActions;
    KProperty prop = delegatedProperties[3];
    return (GlobalActions)lazy.getValue();
  }

  private final KeyboardVisibilityDetector getKeyboardVisibilityDetector() {
    Lazy lazy = this.keyboardVisibilityDetector;
    KProperty prop = delegatedProperties[4];
    return (KeyboardVisibilityDetector)lazy.getValue();
  }

  @Override
  protected List<z> c() {
    // Overrides c() from a_2 with a one-element list holding only the gestures module.
    return CollectionsKt.listOf(GesturesModule.getGesturesModule());
  }

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
    // Both receivers get the same event object, with the foreground app provider first. The first
    // event also forces creation of each receiver.
    getForegroundAppProvider().onAccessibilityEvent(event);
    getKeyboardVisibilityDetector().onAccessibilityEvent(event);
  }

  @Override
  public void onDestroy() {
    // Each getter forces its Lazy. If onServiceConnected never ran, destroying still creates the
    // manager, the handler and GlobalActions just to stop or clear them.
    getGesturesManager().stop();
    getBroadcastHandler().stop();
    // GlobalActions receives null only after the manager and handler are stopped, and before
    // super.onDestroy runs.
    getGlobalActions().setService((AccessibilityService)null);
    super.onDestroy();
  }

  @Override
  protected void onServiceConnected() {
    super.onServiceConnected();
    // super.onServiceConnected runs first. GlobalActions then receives this service before the
    // manager starts observing state and before the broadcast handler subscribes.
    getGlobalActions().setService((AccessibilityService)this);
    getGesturesManager().observeState();
    getBroadcastHandler().subscribe();
  }
}
