/*
 * Home settings screen: a preference list from prefs_home wrapped in fragment_prefs with a
 * toolbar, plus one preference per gesture added at runtime. onViewCreated wires the toolbar menu
 * and the color picker. It also sets up two switches that refuse to turn on until their
 * requirement is met, sending the user to a screen that can meet it. Subscriptions tied to the
 * view keep the switches and gesture summaries in step with stored values. Action picker results
 * come back through the router and are written to GesturesStore, whose observable then refreshes
 * the matching summary. Store and pref fields are assigned from outside, and their getters throw
 * if read before that.
 */
package com.rallazo.oneplusgestures.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.rallazo.essentials.ui.common.toolbar.ToolbarScreen;
import com.rallazo.essentials.ui.preference.BasePreferenceFragment;
import com.rallazo.essentials.util.ext.RouterExt;
import com.rallazo.oneplusgestures.AppResources;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.actions.Action;
import com.rallazo.oneplusgestures.data.actions.ActionStore;
import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.data.gestures.GesturesStore;
import com.rallazo.oneplusgestures.data.prefs.AppPrefs;
import com.rallazo.oneplusgestures.ui.common.BroadcastsDestination;
import com.rallazo.oneplusgestures.ui.common.InstallHideNavBarDestination;
import com.rallazo.oneplusgestures.ui.common.PermissionDestination;
import com.rallazo.oneplusgestures.util.NavBarController;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.preferences.synthetic.HomePreferences;
import com.rallazo.traveler.Router;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends BasePreferenceFragment implements ColorChooserDialog.ColorCallback,
    ToolbarScreen {
  /**
   * Backs this class's findCachedViewById and clearViewCache. Both are overridden, so the base
   * class cache is not used here.
   */
  private HashMap viewCache2;

  /**
   * Assigned from outside before onViewCreated. onViewCreated reads permissionHelper, prefs and
   * navBarController directly rather than through getters.
   */
  public ActionStore actionStore;
  public GesturesStore gesturesStore;
  public NavBarController navBarController;
  public AppPrefs prefs;
  public PermissionHelper permissionHelper;

  /**
   * These replace the base -1 sentinels, so BasePreferenceFragment wraps the list in
   * fragment_prefs and loads prefs_home.
   */
  private final int layoutRes2 = R.layout.fragment_prefs;

  private final int containerId2 = R.id.prefs_container;

  private final int xmlRes2 = R.xml.prefs_home;

  private final int titleRes = R.string.app_name;

  @Override public int getTitleRes() {
    return titleRes;
  }

  @SuppressLint(value = {"PrivateResource"}) @Override public void setupToolbar() {
    ToolbarScreen.DefaultImpls.setupToolbar(this);
  }

  @Override public Toolbar getToolbar() {
    // Returns null when there is no view, just as findCachedViewById does.
    return (Toolbar) findCachedViewById(AppResources.Id.toolbar);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // The wrapping layout must contain this toolbar id, or xtoolbar is null here.
    Toolbar xtoolbar = (Toolbar) findCachedViewById(AppResources.Id.toolbar);
    xtoolbar.inflateMenu(R.menu.fragment_home);
    xtoolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public final boolean onMenuItemClick(MenuItem it) {
        // Only the broadcasts item navigates, but every click is reported as handled.
        if (it.getItemId() == R.id.action_broadcasts) {
          Router.navigate(getRouter(), BroadcastsDestination.INSTANCE, null, 2, null);
        }
        return true;
      }
    });
    // The gesture switch is forced off when permission 5 is not granted, so a stored true cannot
    // stay set without it.
    if (!permissionHelper.isGranted(5)) {
      prefs.gesturesEnabled().set(false);
    }
    SwitchPreference xenableGestures = HomePreferences.getEnableGestures(this);
    xenableGestures.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Intrinsics.checkParameterIsNotNull(preference, "preference");
        Intrinsics.checkParameterIsNotNull(newValue, "newValue");
        boolean result;
        // Turning on is accepted only if the permission is granted. Otherwise the user is sent to
        // PermissionDestination and returning false keeps the switch off. Any value other than
        // true is accepted.
        if (newValue instanceof Boolean && ((Boolean) newValue).booleanValue()) {
          if (getPermissionHelper().isGranted(5)) {
            result = true;
          } else {
            Router.navigate(getRouter(), new PermissionDestination(5, false, 2, null),
                null, 2, null);
            result = false;
          }
        } else {
          result = true;
        }
        return result;
      }
    });
    // Re-syncs the switch whenever the stored flag changes, including when permission handling
    // forces it off. The subscription is disposed with the view.
    prefs.gesturesEnabled().asObservable().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(getViewScopeProvider())).subscribe(new Consumer<Boolean>() {
      @Override public final void accept(Boolean it) {
        android.support.v14.preference.SwitchPreference xenableGestures = HomePreferences.getEnableGestures(HomeFragment.this);
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        xenableGestures.setChecked(it.booleanValue());
      }
    });
    Preference xactivationAreaColor = HomePreferences.getActivationAreaColor(this);
    xactivationAreaColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override public final boolean onPreferenceClick(Preference it) {
        // The dialog opens with the stored color preselected. The chosen color arrives in
        // onColorSelection, because this fragment implements ColorCallback.
        new ColorChooserDialog.Builder(requireContext(), R.string.dialog_title_color_picker)
            .preselect(
            getPrefs().activationAreaColor().get())
            .show(w());
        return true;
      }
    });
    // Each result pairs a value used as the gesture key with the chosen action. Storing the action
    // key makes that gesture's observable emit, which updates its summary.
    RouterExt.<Pair<String, Action>>results(getRouter(), 1).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(getViewScopeProvider())).subscribe(new Consumer<Pair<String, Action>>() {
      @Override public final void accept(Pair<String, Action> it) {
        String gestureName = it.component1();
        Action action = it.component2();
        getGesturesStore().setGestureAction(gestureName, action.getKey());
      }
    });
    // Resolves each key from Gesture.Companion.getKeys to its Gesture in key order. Because the
    // list is built from the keys, its size equals the key count.
    String[] strings = Gesture.Companion.getKeys();
    GesturesStore store = this.gesturesStore;
    if (store == null) Intrinsics.throwUninitializedPropertyAccessException("gesturesStore");
    Collection destination = new ArrayList(strings.length);
    for (String item : strings) {
      Object value = store.getGesture(item);
      destination.add(value);
    }
    List gestures = (List) destination;
    Iterable prefCategoryActions = gestures;
    for (Object element : prefCategoryActions) {
      Gesture gesture = (Gesture) element;
      // Each gesture gets a new preference appended to the gestures group, so the group's order
      // follows the key order.
      Preference preference = new Preference(requireContext());
      preference.setTitle((CharSequence) gesture.getTitle());
      HomePreferences.getGestures(this).addPreference(preference);

      GesturesStore store1 = this.gesturesStore;
      if (store1 == null) Intrinsics.throwUninitializedPropertyAccessException("gesturesStore");
      // The summary tracks the stored action for this gesture for as long as the view lives.
      store1.observeGestureAction(gesture.getKey()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(getViewScopeProvider())).subscribe(new HomeFragment$GestureSummaryObserver<String>(gesture, preference, this));
      // Binds the preference to a provider that builds the picker destination only when it is
      // invoked.
      bindPreference(preference, new HomeFragment$ActionPickerProvider(gesture, this));
    }
    // The hide-nav-bar pref is forced off whenever isHideNavBarInstalled reports false.
    if (!navBarController.isHideNavBarInstalled()) {
      prefs.hideNavBar().set(false);
    }
    Preference xinstallHideNavbar = HomePreferences.getHideNavBar(this);
    xinstallHideNavbar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Intrinsics.checkParameterIsNotNull(preference, "preference");
        Intrinsics.checkParameterIsNotNull(newValue, "newValue");
        boolean result;
        // Same rule as the gesture switch: turning on requires isHideNavBarInstalled. Otherwise
        // the user is sent to InstallHideNavBarDestination and the change is refused.
        if (newValue instanceof Boolean && ((Boolean) newValue).booleanValue()) {
          if (getNavBarController().isHideNavBarInstalled()) {
            result = true;
          } else {
            Router.navigate(getRouter(), InstallHideNavBarDestination.INSTANCE, null, 2, null);
            result = false;
          }
        } else {
          result = true;
        }
        return result;
      }
    });

  }

  /**
   * Dismissal needs no action, and the stored color stays as it was.
   */
  @Override public void onColorChooserDismissed(ColorChooserDialog dialog) {
    Intrinsics.checkParameterIsNotNull(dialog, "dialog");
  }

  @Override public void onColorSelection(ColorChooserDialog dialog, int color) {
    Intrinsics.checkParameterIsNotNull(dialog, "dialog");
    // Stores the picked color as an int, which the picker preselects the next time it opens.
    prefs.activationAreaColor().set(color);
  }

  public HomeFragment() {
  }

  /**
   * This and the other getters below throw when the field was never assigned instead of returning
   * null.
   */
  public final PermissionHelper getPermissionHelper() {
    PermissionHelper xpermissionHelper = this.permissionHelper;
    if (xpermissionHelper == null) Intrinsics.throwUninitializedPropertyAccessException("permissionHelper");
    return xpermissionHelper;
  }

  @Override public int getLayoutRes() {
    return layoutRes2;
  }

  @Override public int getContainerId() {
    return containerId2;
  }

  @Override public int getXmlRes() {
    return xmlRes2;
  }

  @Override public void clearViewCache() {
    if (viewCache2 != null) {
      viewCache2.clear();
    }
  }

  public final ActionStore getActionStore() {
    ActionStore xactionStore = this.actionStore;
    if (xactionStore == null) Intrinsics.throwUninitializedPropertyAccessException("actionStore");
    return xactionStore;
  }

  public final GesturesStore getGesturesStore() {
    GesturesStore xgesturesStore = this.gesturesStore;
    if (xgesturesStore == null) Intrinsics.throwUninitializedPropertyAccessException("gesturesStore");
    return xgesturesStore;
  }

  public final NavBarController getNavBarController() {
    NavBarController xnavBarController = this.navBarController;
    if (xnavBarController == null) Intrinsics.throwUninitializedPropertyAccessException("navBarController");
    return xnavBarController;
  }

  public final AppPrefs getPrefs() {
    AppPrefs xprefs = this.prefs;
    if (xprefs == null) Intrinsics.throwUninitializedPropertyAccessException("prefs");
    return xprefs;
  }

  /**
   * Same lookup as the base version but backed by viewCache2. A null result is cached and searched
   * again on the next call.
   */
  @Override public View findCachedViewById(int id) {
    if(this.viewCache2 == null) {
      this.viewCache2 = new HashMap();
    }
    View view = (View)this.viewCache2.get(Integer.valueOf(id));
    if(view == null) {
      View rootView = this.getView();
      if(rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      this.viewCache2.put(id, view);
    }
    return view;
  }

  @Override public void onDestroyView() {
    // Clears viewCache2 after the view is destroyed, so toolbar lookups on the next view do not
    // return old views.
    super.onDestroyView();
    this.clearViewCache();
  }
}
