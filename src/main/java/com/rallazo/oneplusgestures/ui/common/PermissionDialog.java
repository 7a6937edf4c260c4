/*
 * A dialog fragment that lists the permissions named by its PermissionDestination that are still
 * not granted. The Epoxy controller built in the constructor draws one row per permission inside a
 * MaterialDialog. Each time D runs, it reloads and filters the list and pushes the result to the
 * controller. Once nothing is left, it leaves by finishing the activity or going back, as
 * finishActivity says. openPermission sends the navigator to the intent that grants a given
 * permission.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.TypedEpoxyController;
import com.rallazo.essentials.ui.base.BaseDialogFragment;
import com.rallazo.essentials.ui.traveler.destination.IntentDestination;
import com.rallazo.essentials.util.ext.EpoxyExt;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.util.permission.Permission;
import com.rallazo.oneplusgestures.util.permission.PermissionHelper;
import com.rallazo.traveler.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

public final class PermissionDialog extends BaseDialogFragment {
  /**
   * Must be set before D runs, because loadPermissions reads it without a null check.
   */
  public PermissionHelper permissionHelper;
  private HashMap _$_findViewCache;
  private final TypedEpoxyController<List<Permission>> controller;
  /**
   * Resolves the PermissionDestination lazily on the first getDestination call rather than in the
   * constructor.
   */
  private final Lazy destinationDelegate;

  public PermissionDialog() {
    this.controller = EpoxyExt.buildController((EpoxyController epoxyController, Permission it) -> {
      PermissionModel_ model = new PermissionModel_();
      PermissionModelBuilder builder = model;
      // The row id is built from the permission's type, toggle index and action index.
      builder.id(Integer.valueOf(it.getType() + it.getToggleIndex() + it.getActionIndex()));
      builder.permission(it);
      builder.callback(this);
      model.addTo(epoxyController);
      return Unit.INSTANCE;
    });
    this.destinationDelegate = PermissionDestinationExt.navArgs(this);
  }

  private final PermissionDestination getDestination() {
    return (PermissionDestination) destinationDelegate.getValue();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    MaterialDialog dialog = new MaterialDialog.Builder(h_())
        .a(R.string.dialog_title_permissions)
        .adapter(controller.getAdapter(), new LinearLayoutManager(h_()))
        .e(R.string.action_cancel)
        .build();
    return dialog;
  }

  @Override
  public void D() {
    super.D();
    List<Permission> permissions = new ArrayList<>();
    // Granted permissions are dropped, and each run of D checks grant state again, so entries
    // granted since the last run disappear.
    for (Permission permission : loadPermissions()) {
      if (!permission.isGranted()) {
        permissions.add(permission);
      }
    }
    // With nothing left to grant, the dialog leaves instead of showing an empty list: a true
    // finishActivity finishes the activity, and false only goes back.
    if (permissions.isEmpty()) {
      if (getDestination().getFinishActivity()) {
        getNavigator().finish();
      } else {
        getNavigator().back();
      }
    } else {
      controller.setData(permissions);
    }
  }

  private final List<Permission> loadPermissions() {
    return permissionHelper.loadPermissions(getDestination().getPermissions());
  }

  public final void openPermission(Permission permission) {
    // Wraps the permission's intent in an IntentDestination so it is launched through the same
    // navigator as other routes.
    Intent intent = permission.getIntent();
    IntentDestination destination = new IntentDestination(intent);
    // Leaves the data argument at its default value
    Router.navigateTo$default(getNavigator(), destination, null, 2, null);
  }

  @Override
  public void clearFindViewByIdCache() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  @Override
  public void l() {
    super.l();
    // Empties the view cache after the superclass call; the cache may be null, and
    // clearFindViewByIdCache allows for that.
    clearFindViewByIdCache();
  }
}
