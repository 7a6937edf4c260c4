/*
 * Shows a cancellable dialog of launchable apps loaded asynchronously from the store, and passes
 * the tapped app with the target's request id to the presenter.
 */
package com.rallazo.oneplusgestures.ui.common

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.rallazo.essentials.ui.base.BaseDialogFragment
import com.rallazo.essentials.util.ext.subscribeBy
import com.rallazo.oneplusgestures.R
import com.rallazo.oneplusgestures.data.AppInfo
import com.rallazo.oneplusgestures.data.AppStore
import com.uber.autodispose.kotlin.autoDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class AppPickerDialog : BaseDialogFragment() {

    @Inject lateinit var appStore: AppStore

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The item callback reads this list, which is filled in the same order as the item labels,
        // so the tapped index picks the matching app.
        val apps = mutableListOf<AppInfo>()

        // items stay empty until the launchable apps are loaded
        val dialog = MaterialDialog.Builder(requireContext())
            .title(R.string.dialog_title_app_picker)
            .negativeText(R.string.action_cancel)
            .autoDismiss(false)
            .onNegative { _, _ -> presenter.onCancel() }
            .items()
            .itemsCallback { _, _, which, _ ->
                val app = apps[which]
                presenter.onAppSelected(getTarget<AppListener>().getRequestId(),
                    app
                )
            }
            .build()

        // The subscription is tied to the dialog's scope, and only success is handled, so if
        // loading fails the list stays empty.
        appStore.launchableApps()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider())
            .subscribeBy(onSuccess = { launchableApps ->
                apps.clear()
                apps.addAll(launchableApps)
                dialog.setItems(*apps.map { it.label }.toTypedArray())
            })

        // The dialog is returned before loading finishes, and its items appear once the load
        // completes.
        return dialog
    }

}
