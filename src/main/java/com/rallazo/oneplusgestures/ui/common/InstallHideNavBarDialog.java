/*
 * Shows a dialog about installing a hide-nav-bar app. Its button callback navigates through the
 * preselect owner to a store details destination for the package com.example.hidenavbar.
 * InstallHideNavBarDestination__RouteFactory creates a fresh instance of this dialog each time
 * that destination is routed.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallazo.essentials.ui.base.BaseDialogFragment;
import com.rallazo.essentials.ui.traveler.destination.PlayStoreDetailsDestination;
import com.rallazo.oneplusgestures.R;
import com.rallazo.traveler.NavigationExt;

import java.util.HashMap;

public final class InstallHideNavBarDialog extends BaseDialogFragment {

    private HashMap viewCache;

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.h_());
        int titleRes = R.string.dialog_title_install_hide_nav_bar;
        int contentRes = R.string.dialog_content_install_hide_nav_bar;
        int positiveRes = R.string.action_ok;

        // The title, content, OK and cancel labels come from string resources, and only one button
        // callback is attached below.
        MaterialDialog.Builder configured = builder.a(titleRes).b(contentRes).c(positiveRes).e(R.string.action_cancel);
        MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog materialDialog, DialogAction which) {
                e.d.b.i.b(materialDialog, "<anonymous parameter 0>");
                e.d.b.i.b(which, "<anonymous parameter 1>");
                NavigationExt.navigate(InstallHideNavBarDialog.this.getPreselectOwner(),
                        new PlayStoreDetailsDestination("com.example.hidenavbar"), null, 2, null);
            }

        };
        MaterialDialog dialog = configured.a(onPositive).b();

        e.d.b.i.a(dialog, "MaterialDialog.Builder(r\u2026   }\n            .build()");

        return (Dialog) dialog;
    }

    @Override
    public void onDestroyView() {
        // The view cache is cleared only after the base class has torn down the view.
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }
}
