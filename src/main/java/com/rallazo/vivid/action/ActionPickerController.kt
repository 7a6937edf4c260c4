/*
 * Shows a list of actions and hands the chosen one back to whoever opened the picker, under the
 * result code in the injected key. The list starts with Default and None rows, then a divider,
 * then the store's actions; a tap on any row goes through handleSelection. Rows keyed "#app#",
 * "#keycode#" or "#shortcut#" open a sub-picker instead, and its result comes back on one of the
 * streams subscribed in onCreate, which builds a concrete action and passes it to onActionPicked.
 * If the action's permission flags are not all held, it is parked in selectedAction and a
 * permission screen opens; a granted result finishes the pick. selectedAction is kept across
 * recreation through the saved state bundle.
 */
package com.rallazo.vivid.action

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.airbnb.epoxy.EpoxyController
import com.rallazo.director.scopes.destroy
import com.rallazo.essentials.apps.AppInfo
import com.rallazo.essentials.apps.ui.AppPickerKey
import com.rallazo.essentials.picker.TextInputKey
import com.rallazo.essentials.ui.common.ActivityResult
import com.rallazo.essentials.ui.common.ActivityResultKey
import com.rallazo.essentials.ui.epoxy.epoxyController
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.util.Toaster
import com.rallazo.essentials.util.ext.goBackWithResult
import com.rallazo.essentials.util.ext.results
import com.rallazo.essentials.util.ext.unsafeLazy
import com.rallazo.essentials.util.string
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import com.rallazo.vivid.permission.PermissionHelper
import com.rallazo.vivid.permission.PermissionKey
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ActionPickerController : ListController() {

    private val actionStore: ActionStore by inject()
    private val key: ActionPickerKey by inject()
    private val permissionHelper: PermissionHelper by inject()
    private val toaster: Toaster by inject()

    override val toolbarTitleRes = R.string.title_action_picker

    /**
     * Built once on first access, then reused both for the list rows and for resolving the Default
     * row in handleSelection.
     */
    private val actions by unsafeLazy { actionStore.createActions() }

    private val defaultAction by unsafeLazy {
        ActionMeta(KEY_DEFAULT, string(R.string.action_default))
    }

    private val noneAction by unsafeLazy {
        ActionMeta(KEY_NONE, string(R.string.action_none))
    }

    /**
     * The action still waiting for a permission grant. onActionPicked sets it, and the
     * RESULT_CODE_PERMISSION stream reads it back.
     */
    private var selectedAction: ActionMeta? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedAction = savedInstanceState?.getParcelable("selected_action")

        // Each result stream is disposed with the destroy scope, so sub-picker results are handled
        // only while this controller is alive.
        travelerRouter.results<AppInfo>(RESULT_CODE_APP)
            .map { actionStore.createAppAction(it) }
            .subscribe { onActionPicked(it) }
            .disposeBy(destroy)

        // The text from the number-only input is parsed to an Int, so "24" becomes keycode 24 for
        // createKeyCodeAction.
        travelerRouter.results<String>(RESULT_CODE_KEYCODE)
            .filter { it.toIntOrNull() != null }
            .map { actionStore.createKeyCodeAction(it.toInt()) }
            .subscribe { onActionPicked(it) }
            .disposeBy(destroy)

        travelerRouter.results<ActivityResult>(RESULT_CODE_SHORTCUT)
            .filter {
                // If the returned data holds no EXTRA_SHORTCUT_INTENT, it is the intent of the
                // picked activity. That activity is launched again under the same result code so
                // its finished shortcut comes back through this same stream. Only results that
                // carry the shortcut intent pass the filter.
                val shortcutIntent = it.data
                    ?.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)
                // the picked activity still has to create the shortcut
                if (shortcutIntent == null && it.data != null) {
                    travelerRouter.navigate(
                        ActivityResultKey(RESULT_CODE_SHORTCUT, it.data!!, RESULT_CODE_SHORTCUT)
                    )
                }
                shortcutIntent != null
            }
            .map { actionStore.createShortcutAction(it.data!!) }
            .subscribeBy(
                onNext = { onActionPicked(it) },
                onError = {
                    it.printStackTrace()
                    toaster.toast(R.string.err_pick_shortcut)
                }
            )
            .disposeBy(destroy)

        // A denied result, or one with no action waiting, is dropped. Otherwise onActionPicked
        // runs again and re-checks the permissions before returning.
        travelerRouter.results<Boolean>(RESULT_CODE_PERMISSION)
            .filter { it && selectedAction != null }
            .subscribe { onActionPicked(selectedAction!!) }
            .disposeBy(destroy)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back.
        outState.putParcelable("selected_action", selectedAction)
    }

    /**
     * The Default and None rows always come first, followed by a divider and the store actions.
     */
    override fun epoxyController() = epoxyController {
        Action(defaultAction) { handleSelection(defaultAction) }
        Action(noneAction) { handleSelection(noneAction) }
        Divider("divider")
        // Sorted by title each time the models are built, so the order does not depend on the
        // order the store returns.
        actions.sortedBy { it.title }.forEach { meta ->
            Action(meta) { handleSelection(meta) }
        }
    }

    /**
     * Sentinel rows are handled first, then the placeholder keys that open sub-pickers; any other
     * row is picked directly.
     */
    private fun handleSelection(action: ActionMeta) {
        when (action.key) {
            KEY_DEFAULT -> {
                // Resolves to the action whose key equals key.defaultAction. If none matches,
                // firstOrNull gives null, which returns an empty result just like None.
                onActionPicked(actions.firstOrNull { it.key == key.defaultAction })
                return
            }
            KEY_NONE -> {
                onActionPicked(null)
                return
            }
        }

        when (action.key) {
            "#app#" -> {
                // The picked AppInfo comes back on the RESULT_CODE_APP stream.
                travelerRouter.navigate(AppPickerKey(RESULT_CODE_APP, true), NavOptions().horizontal())
                return
            }
            "#keycode#" -> {
                travelerRouter.navigate(
                    TextInputKey(
                        title = string(R.string.dialog_title_keycode_picker),
                        hint = string(R.string.dialog_hint_keycode_picker),
                        inputType = InputType.TYPE_CLASS_NUMBER,
                        resultCode = RESULT_CODE_KEYCODE
                    )
                )
                return
            }
            "#shortcut#" -> {
                // ACTION_PICK_ACTIVITY with an ACTION_CREATE_SHORTCUT extra lets the user choose
                // an activity that can create shortcuts.
                val pickIntent = Intent(Intent.ACTION_PICK_ACTIVITY)
                pickIntent.putExtra(Intent.EXTRA_INTENT, Intent(Intent.ACTION_CREATE_SHORTCUT))
                travelerRouter.navigate(ActivityResultKey(RESULT_CODE_SHORTCUT, pickIntent, RESULT_CODE_SHORTCUT))
                return
            }
        }

        onActionPicked(action)
    }

    /**
     * Null skips the permission check and returns an ActionPickerResult with no action.
     */
    private fun onActionPicked(action: ActionMeta?) {
        Timber.d("on action picked $action")
        if (action == null) {
            travelerRouter.goBackWithResult(key.resultCode, ActionPickerResult(null))
            return
        }
        if (permissionHelper.hasPermissions(action.flags)) {
            travelerRouter.goBackWithResult(key.resultCode, ActionPickerResult(action))
            return
        }
        selectedAction = action
        // The grant or denial comes back as a Boolean on the RESULT_CODE_PERMISSION stream.
        travelerRouter.navigate(PermissionKey(action.flags, resultCode = RESULT_CODE_PERMISSION))
    }

    /**
     * Each sub-picker uses its own result code, so one stream never receives another sub-picker's
     * result.
     */
    companion object {
        private const val KEY_DEFAULT = "default"
        private const val KEY_NONE = "none"

        private const val RESULT_CODE_APP = 65
        private const val RESULT_CODE_KEYCODE = 66
        private const val RESULT_CODE_PERMISSION = 67
        private const val RESULT_CODE_SHORTCUT = 68
    }

}
