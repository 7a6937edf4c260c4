/*
 * Dialog fragment that lists three broadcast action strings and, when one is tapped, copies it to
 * the clipboard and confirms with an info toast. onCreateDialog builds the MaterialDialog with the
 * list and an item callback. That callback looks up the clipboard service and the message resource
 * at tap time, not at build time. onDestroyView runs the base teardown and then empties the view
 * cache.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallazo.essentials.ui.base.BaseDialogFragment;
import com.rallazo.essentials.util.ContextAware;

import es.dmoral.toasty.Toasty;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class BroadcastsDialog extends BaseDialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // These strings are both the text shown in the list and the exact value copied, so changing
    // one changes both.
    List broadcastActions =
        e.a.h.b(new String[] { "com.rallazo.oneplusgestures.TURN_GESTURES_ON", "com.rallazo.oneplusgestures.TURN_GESTURES_OFF",
        "com.rallazo.oneplusgestures.TOGGLE_GESTURES" });
    final MaterialDialog dialog = new MaterialDialog.Builder(requireContext()).a(com.rallazo.oneplusgestures.R.string.dialog_title_broadcasts).e(com.rallazo.oneplusgestures.R.string.action_cancel).items((Collection)(broadcastActions)).itemsCallback(new MaterialDialog.ListCallback() {

      @Override
      public final void onSelection(MaterialDialog uhh, View view, int number, CharSequence charSequence) {
        // copy the selected broadcast action to the clipboard
        Context dialogContext = requireContext();
        Object clipboardService = android.support.v4.content.ContextCompat.getSystemService(dialogContext, ClipboardManager.class);

        ClipboardManager clipboardManager = (ClipboardManager)clipboardService;
        // The tapped row's text is copied as is, so the clipboard receives the same action string
        // that was listed.
        clipboardManager.setText(charSequence);

        ContextAware message = BroadcastsDialog.this;
        int messageRes = com.rallazo.oneplusgestures.R.string.msg_copied_to_clipboard;
        Object[] args = new Object[0];
        // The toast's context comes from the fragment through ContextAware, not from the dialog
        // context fetched above.
        Context context = message.getProvidedContext();
        // args is empty, so both copies are empty arrays and getString formats the message
        // resource with no arguments.
        Object[] messageArgs = Arrays.copyOf(args, args.length);
        String messageText = context.getString(messageRes, Arrays.copyOf(messageArgs, messageArgs.length));
        Toast toast = Toasty.info(context, messageText);
        toast.show();
      }
    }).build();
    return (Dialog)dialog;
  }

  @Override
  public void onDestroyView() {
    // The base teardown runs first; the cached view lookups are then dropped so they do not
    // outlive the destroyed view.
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    // The null check covers the case where the cache was never created.
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  private HashMap viewCache;
}
