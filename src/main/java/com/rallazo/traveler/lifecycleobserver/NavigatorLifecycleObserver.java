/*
 * Keeps a NavigatorHolder pointing at one Navigator only while a lifecycle is resumed: ON_RESUME
 * sets the navigator and ON_PAUSE removes it. Instances come only from the companion's create. The
 * constructor sets the holder right away from the owner's current state. For a FragmentActivity
 * owner, the lifecycle used is that of a LifecycleProviderFragment kept under a fixed tag, which
 * is reused if present and created otherwise, instead of the activity's own.
 * NavigatorLifecycleObserver_LifecycleAdapter sends lifecycle events to onPause and onResume.
 */
package com.rallazo.traveler.lifecycleobserver;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rallazo.traveler.Navigator;
import com.rallazo.traveler.NavigatorHolder;

import java.util.HashMap;

/**
 * Controls {@link Navigator} lifecycle with the {@link Lifecycle} by using {@link Navigator}
 * instance and {@link NavigatorHolder}.
 */
public final class NavigatorLifecycleObserver implements LifecycleObserver {

  public static final NavigatorLifecycleObserverCompanion
      Companion = new NavigatorLifecycleObserverCompanion();

  private final Navigator navigator;
  private final NavigatorHolder navigatorHolder;

  private NavigatorLifecycleObserver(
      LifecycleOwner lifecycleOwner,
      Navigator navigator,
      NavigatorHolder navigatorHolder) {
    this.navigator = navigator;
    this.navigatorHolder = navigatorHolder;
    // Activity owners share one provider fragment per activity, because getOrAddFragment reuses it
    // by tag; other owners, such as fragments, use their own lifecycle.
    Lifecycle lifecycle = lifecycleOwner instanceof FragmentActivity
        ? LifecycleProviderFragment.Companion.getOrAddFragment((FragmentActivity) lifecycleOwner)
        .getLifecycle()
        : lifecycleOwner.getLifecycle();
    lifecycle.a(this);
    // Reads the owner's own state, not the provider fragment's: for example, an owner that is
    // already RESUMED gets the navigator set at once instead of waiting for the next resume event.
    updateNavigator(lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public final void onPause() {
    updateNavigator(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public final void onResume() {
    updateNavigator(true);
  }

  /**
   * Despite its name, isStarted is true only for the RESUMED state or ON_RESUME; every other case
   * removes the navigator from the holder.
   */
  private void updateNavigator(boolean isStarted) {
    if (isStarted) {
      navigatorHolder.setNavigator(navigator);
    } else {
      navigatorHolder.removeNavigator();
    }
  }

  public static final class LifecycleProviderFragment extends Fragment {

    public static final LifecycleProviderFragmentCompanion
        Companion = new LifecycleProviderFragmentCompanion();

    public static final class LifecycleProviderFragmentCompanion {

      private LifecycleProviderFragmentCompanion() {}

      public final LifecycleProviderFragment getOrAddFragment(
          FragmentActivity activity) {
        // The fixed tag lets repeated calls for the same activity find the same fragment instead
        // of stacking new ones.
        LifecycleProviderFragment fragment = (LifecycleProviderFragment) activity
            .f().a("com.rallazo.traveler.lifecycleobserver.LifecycleProviderFragment");

        // A new fragment is created and added under the tag only when none exists yet.
        if (fragment == null) {
          fragment = new LifecycleProviderFragment();
          activity.f().a().a(fragment,
              "com.rallazo.traveler.lifecycleobserver.LifecycleProviderFragment")
              .e();
        }

        return fragment;
      }
    }

    private HashMap _$_findViewCache;

    @Override public void l() {
      super.l();
      clearViewCache();
    }

    public void clearViewCache() {
      if (_$_findViewCache != null) {
        _$_findViewCache.clear();
      }
    }
  }

  public static final class NavigatorLifecycleObserverCompanion {

    private NavigatorLifecycleObserverCompanion() {}

    /**
     * The only way to build an observer, since the constructor is private; building one also
     * chooses its lifecycle and syncs the holder.
     */
    public final NavigatorLifecycleObserver create(
        LifecycleOwner lifecycleOwner,
        Navigator navigator,
        NavigatorHolder navigatorHolder) {
      return new NavigatorLifecycleObserver(lifecycleOwner, navigator, navigatorHolder);
    }
  }
}
