/*
 * Dialog fragment that lists four hide-nav-bar modes and stores the one the user picks once that
 * mode's requirement is met. A typed Epoxy controller builds the rows with the stored mode as its
 * data: j() subscribes to the AppPrefs hideNavBarMode observable and pushes each value through
 * SetDataFunction into the controller, whose BuildModels marks the matching row selected.
 * onModeSelected checks the chosen mode, showing a toast or opening the permission screen when it
 * fails, and its consumer saves the mode and exits the router. The public prefs and
 * permissionHelper fields are not assigned in this class but are read by j() and onModeSelected.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.TypedEpoxyController;
import com.rallazo.essentials.ui.base.BaseDialogFragment;
import com.rallazo.essentials.util.ContextAware;
import com.rallazo.essentials.util.ext.AutoDisposeExt;
import com.rallazo.essentials.util.ext.EpoxyExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.prefs.AppPrefs;
import com.rallazo.oneplusgestures.util.XposedUtil;
import com.rallazo.oneplusgestures.util.RootChecker;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.traveler.RouterKt;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.MaybeSubscribeProxy;
import com.uber.autodispose.ObservableSubscribeProxy;

import d.b.h_2;

import java.util.Arrays;
import java.util.HashMap;

public final class HideNavBarModeDialog extends BaseDialogFragment {
  public AppPrefs prefs;
  public PermissionHelper permissionHelper;
  /**
   * Created once in the constructor; its data is the stored mode Integer, and its adapter backs
   * the dialog's RecyclerView.
   */
  private final TypedEpoxyController<Integer> controller;
  /**
   * clearViewCache skips it while it is null.
   */
  private HashMap viewCache;

  /**
   * Each case builds `allowed` from a Boolean and attaches that mode's side effects for a negative
   * result. The shared tail then applies FalseErrorPredicate and BooleanIdentityPredicate, ties
   * the subscription to ON_DESTROY, and its consumer stores model.mode and exits. A mode outside 0
   * to 3 throws before anything is subscribed.
   */
  public final void onModeSelected(final ModeModel model) {
    e.d.b.h.b(model, "model");
    d.b.n allowed;
    switch (model.mode) {
      // Mode 0 (none) has no requirement, so it is wrapped as true.
      case 0:
        allowed = d.b.n.a(Boolean.valueOf(true));
        e.d.b.h.a(allowed, "Single.just(true)");
        break;
      case 1:
        // Mode 1 (root) asks RootChecker.available(); a false result and an error both show the
        // msg_no_root toast, so the user sees the same message either way.
        d.b.n<Boolean> rootAvailable = RootChecker.INSTANCE.available();
        d.b.m rootScheduler = d.b.a.b.a_2.a();
        e.d.b.h.a(rootScheduler, "AndroidSchedulers.mainThread()");
        allowed = rootAvailable.a(rootScheduler).a((d.b.d.f_2) new d.b.d.f_2<Boolean>() {
          @Override
          public final void a(Boolean available) {
            if (!available) {
              ContextAware contextAware = HideNavBarModeDialog.this;
              // An empty argument array, so msg_no_root is formatted with no arguments.
              Object[] args = new Object[0];
              Context context = contextAware.providedContext();
              Object[] formatArgs = Arrays.copyOf(args, args.length);
              String message = context.getString(R.string.msg_no_root,
                  Arrays.copyOf(formatArgs, formatArgs.length));
              e.d.b.h.a(message, "getString(messageRes, *args)");
              Toast toast = ((b.a.a.b_2) null).c(context, (CharSequence) message);
              toast.show();
              e.d.b.h.a(toast, "Toasty.error(this, message).apply { show() }");
            }
          }
        }).b((d.b.d.f_2) new d.b.d.f_2<Throwable>() {
          @Override
          public final void a(Throwable error) {
            ContextAware contextAware = HideNavBarModeDialog.this;
            Object[] args = new Object[0];
            Context context = contextAware.providedContext();
            Object[] formatArgs = Arrays.copyOf(args, args.length);
            String message = context.getString(R.string.msg_no_root,
                Arrays.copyOf(formatArgs, formatArgs.length));
            e.d.b.h.a(message, "getString(messageRes, *args)");
            Toast toast = ((b.a.a.b_2) null).c(context, (CharSequence) message);
            toast.show();
            e.d.b.h.a(toast, "Toasty.error(this, message).apply { show() }");
          }
        });
        e.d.b.h.a(allowed, "Shell.available()\n      …o_root)\n                }");
        break;
      case 2:
        // Mode 2 (rootless): hasPermissions(8) is evaluated right here when the row is picked,
        // before the value is wrapped, not later on subscription.
        PermissionHelper permissionHelper = this.permissionHelper;
        if (permissionHelper == null) {
          e.d.b.h.b("permissionHelper");
        }

        allowed = d.b.n.a(Boolean.valueOf(permissionHelper.hasPermissions(8))).a((d.b.d.f_2) new d.b.d.f_2<Boolean>() {
          @Override
          public final void a(Boolean granted) {
            if (!granted) {
              // When not granted, the router opens PermissionDestination built with the same id 8
              // used for the check.
              RouterKt.navigate$default(HideNavBarModeDialog.this.getRouter(),
                  new PermissionDestination(8, false, 2, null), null, 2, null);
            }
          }
        });
        e.d.b.h.a(allowed, "Single.just(\n           …  }\n                    }");
        break;
      case 3:
        // Mode 3 (xposed) reads XposedUtil once; if it is off, the msg_xposed_not_running toast
        // appears immediately, before any subscription, and the same flag is then wrapped.
        boolean xposedRunning = XposedUtil.INSTANCE.isXposedRunning();
        if (!xposedRunning) {
          Object[] args = new Object[0];
          Context context = providedContext();
          Object[] formatArgs = Arrays.copyOf(args, args.length);
          String message = context.getString(R.string.msg_xposed_not_running,
              Arrays.copyOf(formatArgs, formatArgs.length));
          e.d.b.h.a(message, "getString(messageRes, *args)");
          Toast toast = ((b.a.a.b_2) null).c(context, (CharSequence) message);
          toast.show();
          e.d.b.h.a(toast, "Toasty.error(this, message).apply { show() }");
        }

        allowed = d.b.n.a(Boolean.valueOf(xposedRunning));
        e.d.b.h.a(allowed, "Single.just(xposedRunning)");
        break;
      default:
        // BuildModels only creates rows with modes 0, 1, 2 and 3, so any other value that arrives
        // here throws IllegalArgumentException.
        throw new IllegalArgumentException("unknown mode " + model.mode);
    }

    // FalseErrorPredicate turns any Throwable into false and BooleanIdentityPredicate returns each
    // Boolean as is; both are applied to allowed before the result reaches the consumer below.
    d.b.c_2 filtered = allowed.c((d.b.d.g_2) FalseErrorPredicate.INSTANCE).a((d.b.d.j) BooleanIdentityPredicate.INSTANCE);
    d.b.m mainThread = d.b.a.b.a_2.a();
    e.d.b.h.a(mainThread, "AndroidSchedulers.mainThread()");
    d.b.c_2 observed = filtered.a(mainThread);
    e.d.b.h.a(observed, "allowed\n            .onE…         .observeOn(MAIN)");
    // Disposal is tied to the ON_DESTROY event of the scope provider, so a check that finishes
    // after the dialog is destroyed does not reach the consumer.
    Object proxy = observed.a((d.b.d_2) AutoDispose.autoDisposable(
        AutoDisposeExt.untilEvent(getScopeProvider(), Lifecycle.Event.ON_DESTROY)));
    e.d.b.h.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
    MaybeSubscribeProxy subscribeProxy = (MaybeSubscribeProxy) proxy;
    subscribeProxy.subscribe((d.b.d.f_2) new d.b.d.f_2<Boolean>() {
      @Override
      public final void a(Boolean result) {
        // Stores model.mode in hideNavBarMode, which the subscription from j() also observes, then
        // calls the router's exit.
        HideNavBarModeDialog.this.getPrefs().getHideNavBarMode().set(Integer.valueOf(model.mode));
        HideNavBarModeDialog.this.getRouter().exit();
      }
    });
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Used by the consumer in onModeSelected to reach the hideNavBarMode preference.
   */
  public final AppPrefs getPrefs() {
    AppPrefs prefs = this.prefs;
    if (prefs == null) {
      e.d.b.h.b("prefs");
    }

    return prefs;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The controller's adapter and a default (vertical) LinearLayoutManager are plugged into the
    // MaterialDialog, so the list shows whatever rows the controller last built. requireContext
    // throws IllegalStateException if the fragment is not attached.
    Dialog dialog = new MaterialDialog.Builder(this.requireContext()).a(R.string.dialog_title_hide_nav_bar_mode).e(R.string.action_close).adapter((RecyclerView.Adapter) this.controller.getAdapter(), (RecyclerView.LayoutManager) (new LinearLayoutManager(this.requireContext()))).build();
    e.d.b.h.a(dialog, "MaterialDialog.Builder(r…()))\n            .build()");
    return (Dialog) dialog;
  }

  /**
   * Runs super.j() first, then subscribes to the hideNavBarMode preference; each emitted Integer
   * becomes the controller's data. For example, an emission of 2 rebuilds the four rows with only
   * the rootless row selected.
   */
  @Override
  public void j() {
    super.j();
    AppPrefs prefs = this.prefs;
    if (prefs == null) {
      e.d.b.h.b("prefs");
    }

    d.b.g_2<Integer> modes = prefs.getHideNavBarMode().asObservable();
    d.b.m mainThread = d.b.a.b.a_2.a();
    e.d.b.h.a(mainThread, "AndroidSchedulers.mainThread()");
    d.b.g_2<Integer> observed = modes.a(mainThread);
    e.d.b.h.a(observed, "prefs.hideNavBarMode.asO…         .observeOn(MAIN)");
    // Disposal follows the scope provider's default scope, unlike onModeSelected, which is pinned
    // to ON_DESTROY.
    Object proxy = observed.a((h_2) AutoDispose.autoDisposable(this.getScopeProvider()));
    e.d.b.h.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
    ObservableSubscribeProxy subscribeProxy = (ObservableSubscribeProxy) proxy;
    // SetDataFunction wraps controller.setData as a one-argument function, which FunctionConsumer
    // receives as the subscriber.
    e.d.a.b_2 setData = new SetDataFunction(this.controller);
    subscribeProxy.subscribe((d.b.d.f_2) new FunctionConsumer(setData));
  }

  @Override
  public void k() {
    // The view cache is cleared after the superclass work in k().
    super.k();
    this.clearViewCache();
  }

  public HideNavBarModeDialog() {
    // Two-argument builder taking the controller and the stored mode; as a local class it reaches
    // the enclosing dialog through HideNavBarModeDialog.this, which every row receives.
    final class BuildModels extends e.d.b.i implements e.d.a.c_2 {
      BuildModels() {
        super(2);
      }

      @Override
      public Object a(Object receiver, Object mode) {
        // Unpacks the receiver controller and the mode Number; intValue truncates a non-Integer
        // number.
        buildModels((TypedEpoxyController<Integer>) receiver, ((Number) mode).intValue());
        return e.q.a;
      }

      // one row per mode, the current mode is selected
      final void buildModels(TypedEpoxyController<Integer> receiver, int mode) {
        e.d.b.h.b(receiver, "$receiver");
        EpoxyController epoxyController = receiver;
        ModeRowModel row;
        (row = new ModeRowModel()).id(new Number[]{(Number) Integer.valueOf(0)});
        row.title(R.string.hide_nav_bar_mode_title_none);
        row.desc(R.string.hide_nav_bar_mode_desc_none);
        row.mode(0);
        row.selected(mode == 0);
        row.dialog(HideNavBarModeDialog.this);
        row.addTo(epoxyController);
        (row = new ModeRowModel()).id(new Number[]{(Number) Integer.valueOf(2)});
        row.title(R.string.hide_nav_bar_mode_title_rootless);
        row.desc(R.string.hide_nav_bar_mode_desc_rootless);
        row.mode(2);
        row.selected(mode == 2);
        row.dialog(HideNavBarModeDialog.this);
        row.addTo(epoxyController);
        (row = new ModeRowModel()).id(new Number[]{(Number) Integer.valueOf(1)});
        row.title(R.string.hide_nav_bar_mode_title_root);
        row.desc(R.string.hide_nav_bar_mode_desc_root);
        row.mode(1);
        row.selected(mode == 1);
        row.dialog(HideNavBarModeDialog.this);
        row.addTo(epoxyController);
        (row = new ModeRowModel()).id(new Number[]{(Number) Integer.valueOf(3)});
        row.title(R.string.hide_nav_bar_mode_title_xposed);
        row.desc(R.string.hide_nav_bar_mode_desc_xposed);
        row.mode(3);
        row.selected(mode == 3);
        row.dialog(HideNavBarModeDialog.this);
        row.addTo(epoxyController);
      }
    }
    // Built once per fragment instance; until data is set, the controller has no mode to build
    // rows from.
    this.controller = EpoxyExt.typedEpoxyController((e.d.a.c_2) new BuildModels());
  }
}
