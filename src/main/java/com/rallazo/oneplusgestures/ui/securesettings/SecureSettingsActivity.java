/*
 * Screen that offers two ways to get WRITE_SECURE_SETTINGS, both ending in handlePermissionResult.
 * The check button asks permissionHelper.hasPermission and passes its answer on. The root button
 * asks RootChecker whether root is available and shows a no-root toast if it is not. Otherwise it
 * runs a pm grant shell command through requestPermissionGrant. Views are found through a lazily
 * created id cache.
 */
package com.rallazo.oneplusgestures.ui.securesettings;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.essentials.util.ext.AutoDisposeExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.util.RootChecker;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import d.b.d.f_2;
import d.b.d.g_2;
import d.b.d.j;
import d.b.m;
import d.b.n;
import d.b.o;

import java.util.HashMap;

/**
 * Helps user to grant [[Manifest.permission.WRITE_SECURE_SETTINGS]] permission
 */
public final class SecureSettingsActivity extends BaseActivity {
   /**
    * Returns the view for id, calling findViewById once per id. A null lookup is stored but counts
    * as a miss, so later calls look that id up again.
    */
   @Override
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      Object cached = this.viewCache.get(id);
      Object view;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      } else {
         view = cached;
      }
      return (View)view;
   }
   private final int layoutRes;
   private HashMap viewCache;

   public final PermissionHelper getPermissionHelper() {
      return this.permissionHelper;
   }

   private final n<Boolean> requestPermissionGrant() {
      // The package name is inserted into the command. Shell output of any kind maps to true
      // through ShellOutputToTrue, and a shell error maps to false through ShellErrorToFalse.
      n result = RootChecker.INSTANCE.run("pm grant " + this.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS").b((g_2)ShellOutputToTrue.INSTANCE).c((g_2)ShellErrorToFalse.INSTANCE);
      return result;
   }

   /**
    * A grant shows a toast and finishes the activity. A denial shows a different toast and leaves
    * the screen open so the user can retry.
    */
   private final void handlePermissionResult(boolean permissionGranted) {
      Toast toast;
      String message;
      if (permissionGranted) {
         message = this.getString(R.string.msg_permission_granted, new Object[0]);
         toast = b.a.a.b_2.b((Context)this, (CharSequence)message);
         toast.show();
         this.finish();
      } else {
         message = this.getString(R.string.msg_permission_denied, new Object[0]);
         toast = b.a.a.b_2.c((Context)this, (CharSequence)message);
         toast.show();
      }

   }

   @Override
   protected int getLayoutResId() {
      return this.layoutRes;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ((Button)this.findCachedViewById(R.id.check_button)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            PermissionHelper helper = SecureSettingsActivity.this.getPermissionHelper();
            boolean granted = helper.hasPermission(8);
            // Uses the same path as the root flow, so a positive check also closes the screen.
            SecureSettingsActivity.dispatchPermissionResult(SecureSettingsActivity.this, granted);
         }
      }));
      ((MaterialButton)this.findCachedViewById(R.id.root_button)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            n<Boolean> available = RootChecker.INSTANCE.available().b(d.b.j.a_2.b());
            m mainThread = d.b.a.b.a_2.a();
            n chain = available.a(mainThread).a((f_2)(new f_2<Boolean>() {
               @Override
               public final void a(Boolean granted) {
                  // This toast is the only feedback on the no-root path. TruthyFilter then drops
                  // the false, so handlePermissionResult never sees it.
                  if (!granted) {
                     Context context = (Context)SecureSettingsActivity.this;
                     String message = context.getString(R.string.msg_no_root, new Object[0]);
                     Toast toast = b.a.a.b_2.c(context, (CharSequence)message);
                     toast.show();
                  }

               }
            })).a((j)TruthyFilter.INSTANCE).b((g_2)(new g_2() {
               @Override
               public Object a(Object value) {
                  return this.a((Boolean)value);
               }

               public final n a(Boolean it) {
                  // Reaches the private requestPermissionGrant through the static accessor, so the
                  // grant runs only after root was reported as available.
                  return SecureSettingsActivity.grantObservable(SecureSettingsActivity.this);
               }
            })).c((g_2)RootErrorToFalse.INSTANCE);
            m resultThread = d.b.a.b.a_2.a();
            n observed = chain.a(resultThread);
            // AutoDispose ends the subscription at ON_DESTROY, so a result that arrives after the
            // activity is destroyed is not delivered.
            Object converted = observed.a((o)AutoDispose.autoDisposable(AutoDisposeExt.scopeProvider(SecureSettingsActivity.this.o(), Lifecycle.Event.ON_DESTROY)));
            ObservableSubscribeProxy proxy = (ObservableSubscribeProxy)converted;
            PermissionResultHandler handler = new PermissionResultHandler(SecureSettingsActivity.this);
            // Each click starts a new independent chain. Several clicks in a row can run several
            // grants at once.
            proxy.subscribe((f_2)(new PermissionResultConsumer((e.d.a.b_2)handler)));
         }
      }));
   }

   public static final n grantObservable(SecureSettingsActivity activity) {
      return activity.requestPermissionGrant();
   }

   public SecureSettingsActivity() {
      this.layoutRes = R.layout.activity_secure_settings;
   }

   public static final void dispatchPermissionResult(SecureSettingsActivity activity, boolean permissionGranted) {
      activity.handlePermissionResult(permissionGranted);
   }

   /**
    * Must be assigned before check_button is clicked, because onCreate never sets it and the click
    * handler calls it directly.
    */
   public PermissionHelper permissionHelper;
}
