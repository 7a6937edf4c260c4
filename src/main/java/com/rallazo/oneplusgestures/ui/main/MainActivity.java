/*
 * Starts the app's main screen: on a fresh launch it passes HomeDestination to h.b, then builds a
 * beta notice dialog whenever the flag held in prefs is false.
 */
package com.rallazo.oneplusgestures.ui.main;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.prefs.AppPrefs;
import com.rallazo.oneplusgestures.ui.home.HomeDestination;
import com.rallazo.traveler.h;

public final class MainActivity extends BaseActivity {

    public AppPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a first start rather than a recreation with saved state, so h.b is
        // not called again after the activity is recreated.
        if (savedInstanceState == null) {
            h.b(p(), HomeDestination.INSTANCE, null, 2, null);
        }

        // show the beta notice until the user has confirmed it
        if (!prefs.getBetaDialogShown().get().booleanValue()) {
            // prefs must already be set at this point; the callback passed to d stores true, so
            // later launches skip building the dialog.
            new MaterialDialog.Builder(this)
                .a(false)
                .a(R.string.dialog_title_beta)
                .b(R.string.dialog_content_beta)
                .c(R.string.action_ok)
                .d((materialDialog, dialogAction) ->
                        prefs.getBetaDialogShown().set(true)
                ).c();
        }
    }

    public final AppPrefs getPrefs() {
        return prefs;
    }
}
