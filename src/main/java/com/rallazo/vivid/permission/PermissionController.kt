/*
 * Lists the permissions that are still missing for the key's flags and drives granting them. The
 * permissions list is rebuilt on every read, so each invalidate and each model build calls
 * isGranted again. A grant tap starts a poll and opens the permission's intent. Once the
 * permission is granted, the activity is brought back to the front. When nothing is missing, the
 * flow ends: it finishes the activity if finishActivity is set, otherwise it goes back with
 * key.resultCode and true. A deny tap ends the flow the same way but with false. Back sends false.
 */
package com.rallazo.vivid.permission

import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyController
import com.rallazo.director.scopes.destroy
import com.rallazo.essentials.ui.epoxy.epoxyController
import com.rallazo.essentials.ui.simple.ListController
import com.rallazo.essentials.ui.traveler.key.IntentKey
import com.rallazo.essentials.util.ext.goBackWithResult
import com.rallazo.essentials.util.ext.sendResult
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.traveler.navigate
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class PermissionController : ListController() {

  private val permissionHelper by inject<PermissionHelper>()
  internal val key by inject<PermissionKey>()

  override val toolbarTitleRes: Int
    get() = R.string.title_permission

  private val permissions: List<Permission>
    get() = permissionHelper.getPermissions(key.flags).filter {
      !it.isGranted()
    }

  private var permissionCheckDisposable: Disposable? = null

  override fun invalidate() {
    super.invalidate()

    // Stops any poll left over from an earlier grant request before the list is checked again.
    permissionCheckDisposable?.dispose()

    // The list is empty when every permission has been granted, and also when none of the flags
    // maps to a permission.
    if (permissions.isEmpty()) {
      if (key.finishActivity)
        activity!!.finish()
      else
        lifecycleScope.launch {
          travelerRouter.goBackWithResult(key.resultCode, true)
        }
    }
  }

  override fun epoxyController(): EpoxyController = epoxyController {
    permissions.forEach { permission ->
      Permission(
        permission = permission,
        onGrantClick = {
          requestPermission(permission)
        },
        onDenyClick = {
          if (key.finishActivity)
            activity!!.finish()
          else
            lifecycleScope.launch {
              travelerRouter.goBackWithResult(key.resultCode, false)
            }
        }
      )
    }
  }

  private fun requestPermission(permission: Permission) {
    // poll until the permission got granted and then bring our activity back to front
    permissionCheckDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
      .map { permission.isGranted() }
      .filter { it }
      .take(1)
      .subscribe {
        // Starting the activity's own intent brings it back in front of the settings screen.
        activity!!.startActivity(activity!!.intent)
      }
      .disposeBy(destroy)

    val intent = permission.createIntent()
    travelerRouter.navigate(IntentKey(intent))
  }

  override fun handleBack(): Boolean {
    // Sends false for key.resultCode before the default back handling runs.
    travelerRouter.sendResult(key.resultCode, false)
    return super.handleBack()
  }
}
