// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.traveler

import android.content.Intent
import android.net.Uri
import com.rallazo.director.Router
import com.rallazo.director.RouterTransaction
import com.rallazo.essentials.ui.base.EsActivity
import com.rallazo.essentials.ui.common.ActivityResultKey
import com.rallazo.essentials.ui.traveler.key.ActivityKey
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.essentials.ui.traveler.key.IntentKey
import com.rallazo.essentials.ui.traveler.key.UrlKey
import com.rallazo.traveler.Back
import com.rallazo.traveler.Command
import com.rallazo.traveler.Navigate
import com.rallazo.traveler.common.ResultNavigator
import com.rallazo.traveler.common.TypedResultNavigator

/**
 * Pushes the controller of a [ControllerKey] (the first one as the root; nav options from the
 * navigation's data, else the key's) and goes [Back] by popping the top controller, or by
 * finishing the activity when the top one is the root.
 */
internal class ControllerNavigator(private val activity: EsActivity, private val router: Router) : ResultNavigator() {
  override fun applyCommandWithResult(command: Command): Boolean = when {
    command is Navigate && command.key is ControllerKey -> {
      val key = command.key
      val options = command.data as? NavOptions ?: key.navOptions
      val transaction = RouterTransaction(key.newController(), options.pushHandler, options.popHandler)
      if (router.backstack.isEmpty()) router.setRoot(transaction) else router.pushController(transaction)
      true
    }
    command === Back -> {
      if (router.backstack.size > 1) router.popCurrentController() else activity.finish()
      true
    }
    else -> false
  }
}

/** Starts the activities of [ActivityKey], [IntentKey], [UrlKey] and [ActivityResultKey] (for a result). */
internal class ActivityNavigator(private val activity: EsActivity) : TypedResultNavigator<Navigate>(Navigate::class) {
  override fun applyTypedCommandWithResult(command: Navigate): Boolean {
    when (val key = command.key) {
      is ActivityKey -> activity.startActivity(key.createIntent(activity))
      is IntentKey -> activity.startActivity(key.intent)
      is UrlKey -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(key.url)))
      is ActivityResultKey -> activity.startActivityForKeyResult(key)
      else -> return false
    }
    return true
  }
}
