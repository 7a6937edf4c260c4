/*
 * Hosts the preferences screen: on view creation it attaches a RecyclerView to an Epoxy preference
 * controller whose models come from PreferencesBuilder, then subscribes on the main thread to
 * router results and to gesture action changes. Results on channel 1 save a picked action for a
 * gesture, results on channel 2 save the chosen media app, and any change to a gesture's stored
 * action key asks the controller to rebuild, so summaries show current actions. All three
 * subscriptions are bound to the fragment's scope provider. Views are looked up through a per-id
 * cache that clearViews empties.
 */
package com.rallazo.oneplusgestures.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.rallazo.autodispose.DisposableExtensions;
import com.rallazo.autodispose.ScopeProvider;
import com.rallazo.epoxyprefs.PreferenceDividerDecoration;
import com.rallazo.epoxyprefs.PreferenceEpoxyController;
import com.rallazo.epoxyprefs.PreferenceExt;
import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.essentials.data.app.AppInfo;
import com.rallazo.essentials.ui.base.BaseFragment;
import com.rallazo.essentials.ui.common.injection.Injectable;
import com.rallazo.essentials.util.ContextAware;
import com.rallazo.essentials.util.ext.RecyclerViewExt;
import com.rallazo.essentials.util.ext.RouterExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.Prefs;
import com.rallazo.oneplusgestures.data.action.Action;
import com.rallazo.oneplusgestures.data.action.ActionStore;
import com.rallazo.oneplusgestures.data.gestures.Gesture;
import com.rallazo.oneplusgestures.data.gestures.GesturesStore;
import com.rallazo.oneplusgestures.util.NavBarController;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;

import es.dmoral.toasty.Toasty;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class HomeFragment extends BaseFragment
        implements ColorChooserDialog.ColorCallback, Injectable {
   /**
    * None of these service fields is assigned in this class; they must be filled in before
    * onViewCreated, because it and the preference listeners use them directly.
    */
   public PermissionHelper permissionHelper;
   public Prefs prefs;
   public GesturesStore gesturesStore;
   public ActionStore actionStore;
   public NavBarController navBarController;
   public ClipboardManager clipboardManager;
   /**
    * Maps view ids to looked-up views; created on first lookup and emptied by clearViews.
    */
   private HashMap viewCache;
   private final int layoutRes;
   private final int titleRes;

   /**
    * Attaches a click handler that puts text on the clipboard and shows an info toast with the
    * copied-to-clipboard message. The text is captured per call, so each broadcast entry copies
    * its own action string.
    */
   private final void copyOnClick(PreferenceModel.Builder builder, final String text) {
      final class CopyOnClickListener extends Lambda implements Function1 {
         CopyOnClickListener() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            return copyToClipboard((PreferenceModel) o);
         }

         public final boolean copyToClipboard(PreferenceModel it) {
            getClipboardManager().setText(text);
            ContextAware contextAware = HomeFragment.this;
            Object[] args = new Object[0];
            Context context = contextAware.getProvidedContext();
            Object[] formatArgs = Arrays.copyOf(args, args.length);
            // The format call gets an empty argument array, so the message string is used with no
            // arguments.
            String message = context.getString(R.string.msg_copied_to_clipboard,
                    Arrays.copyOf(formatArgs, formatArgs.length));
            Toast toast = Toasty.info(context, message);
            toast.show();
            return true;
         }
      }
      PreferenceExt.onClick(builder, new CopyOnClickListener());
   }

   /**
    * Static entry point so PreferencesBuilder, a separate class, can reach the private
    * copyOnClick.
    */
   public static final void setCopyOnClick(HomeFragment fragment, PreferenceModel.Builder builder, String text) {
      fragment.copyOnClick(builder, text);
   }

   @Override
   public Toolbar toolbar() {
      return (Toolbar) findViewById(R.id.toolbar);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      RecyclerView list = (RecyclerView) findViewById(R.id.list);
      list.setLayoutManager(new LinearLayoutManager(requireContext()));
      ((RecyclerView) findViewById(R.id.list)).a(new PreferenceDividerDecoration(requireContext()));
      // The controller's models come from PreferencesBuilder, which reads this fragment's stores
      // and prefs while building.
      PreferenceEpoxyController controller = RecyclerViewExt.setupPreferenceController(
              (RecyclerView) findViewById(R.id.list), new PreferencesBuilder(this));
      // A stored on without permission 5 is reset to off, matching GesturesEnabledChangeListener,
      // which refuses to turn it on in that case.
      if (!permissionHelper.hasPermission(5)) {
         prefs.getGesturesEnabled().set(false);
      }

      // Channel 1 carries (gesture key, action) pairs from ActionPickerDestination; saving the
      // action's key for that gesture also changes the action keys observed further down, which
      // triggers a rebuild.
      Observable actionResults = RouterExt.results(getRouter(), 1);
      Scheduler mainThread = AndroidSchedulers.mainThread();
      Disposable actionResultsDisposable = actionResults.a(mainThread).c(new Consumer<Pair<String, Action>>() {
         @Override
         public void accept(Pair<String, Action> result) {
            String key = result.c();
            Action meta = result.d();
            getGesturesStore().setAction(key, meta.getKey());
         }
      });
      // Binds disposal to the fragment's scope provider so the subscription does not outlive it.
      DisposableExtensions.disposeWith(actionResultsDisposable, (ScopeProvider) getScopeProvider());
      // Channel 2 carries the app chosen through AppPickerDestination in PreferencesBuilder; its
      // package name is stored as the media app.
      Observable appResults = RouterExt.results(getRouter(), 2);
      Scheduler appMainThread = AndroidSchedulers.mainThread();
      Disposable appResultsDisposable = appResults.a(appMainThread).c(new Consumer<AppInfo>() {
         @Override
         public void accept(AppInfo appInfo) {
            getPrefs().getMediaApp().set(appInfo.getPackageName());
         }
      });
      DisposableExtensions.disposeWith(appResultsDisposable, (ScopeProvider) getScopeProvider());
      // One stream per gesture key, each observing that gesture's stored action key, using the
      // same key list PreferencesBuilder walks.
      String[] gestureKeys = Gesture.Companion.getAllKeys();
      List gestureObservables = new ArrayList(gestureKeys.length);

      for (String gestureKey : gestureKeys) {
         gestureObservables.add(gesturesStore.observeActionKey(gestureKey).a(1L));
      }

      // ObjectArrayConsumer turns each combined Object[] from the gesture streams into Unit, so
      // the values are dropped and only the signal of a change reaches ModelBuildConsumer.
      Observable modelUpdates = Observable.a((Iterable) gestureObservables, ObjectArrayConsumer.INSTANCE);
      Scheduler modelMainThread = AndroidSchedulers.mainThread();
      // Each signal calls requestModelBuild, so the list is built again by PreferencesBuilder and
      // each gesture's summary shows its current action title.
      Disposable modelUpdatesDisposable = modelUpdates.a(modelMainThread).c(new ModelBuildConsumer(controller));
      DisposableExtensions.disposeWith(modelUpdatesDisposable, (ScopeProvider) getScopeProvider());
      // Same guard for the hide-nav-bar switch: while the hiding app is not installed, a stored on
      // is reset to off.
      if (!navBarController.isHideNavBarInstalled()) {
         prefs.getHideNavBar().set(false);
      }

   }

   @Override
   public void onColorChooserDismissed(ColorChooserDialog dialog) {
      // nothing to do when the dialog is dismissed
   }

   @Override
   public void onColorSelection(ColorChooserDialog dialog, int color) {
      prefs.getActivationAreaColor().set(color);
   }

   public final ActionStore getActionStore() {
      return actionStore;
   }

   public final ClipboardManager getClipboardManager() {
      return clipboardManager;
   }

   public final GesturesStore getGesturesStore() {
      return gesturesStore;
   }

   @Override
   public int getTitleRes() {
      return titleRes;
   }

   public final NavBarController getNavBarController() {
      return navBarController;
   }

   public final Prefs getPrefs() {
      return prefs;
   }

   public final PermissionHelper getPermissionHelper() {
      return permissionHelper;
   }

   /**
    * Cached lookup: the first call for an id searches the fragment's root view and stores the
    * result; later calls return the stored view. With no root view yet it returns null and caches
    * nothing. A null search result is stored as well, but reads the same as a missing entry, so
    * that id is searched again next time.
    */
   @Override
   public View findViewById(int id) {
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = (View) viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected int getLayoutRes() {
      return layoutRes;
   }

   @Override
   public void clearViews() {
      if (viewCache != null) {
         viewCache.clear();
      }

   }

   @Override
   @SuppressLint("PrivateResource")
   public void inject() {
      Injectable.DefaultImpls.inject(this);
   }

   @Override
   public void l() {
      // Detaches the adapter before the base class teardown and then drops the cached views, so
      // neither the list nor the cache keeps the old view hierarchy.
      RecyclerView list = (RecyclerView) findViewById(R.id.list);
      list.setAdapter(null);
      super.l();
      clearViews();
   }

   /**
    * Fixes the screen to the preferences layout and the title to the app name string.
    */
   public HomeFragment() {
      this.layoutRes = R.layout.fragment_prefs;
      this.titleRes = R.string.app_name;
   }
}
