// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.traveler.key

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.rallazo.director.Controller
import com.rallazo.essentials.ui.traveler.NavOptions
import kotlin.reflect.KClass

/**
 * Names a controller screen: navigating to it pushes the controller made by [factory] (with
 * [options] unless the navigation gives others). The controller can inject this key. Only the
 * subclass's own fields are parcelled; the factory comes back with the subclass's constructor.
 */
abstract class ControllerKey(
  private val factory: () -> Controller,
  private val options: NavOptions = NavOptions()
) : Parcelable {
  internal val navOptions: NavOptions get() = options

  internal fun newController(): Controller = factory().also { it.routeKey = this }
}

/** Names an activity: navigating to it starts [createIntent], which carries this key (see [keyOrNull]). */
abstract class ActivityKey(private val activityClass: KClass<out Activity>) : Parcelable {
  fun createIntent(context: Context): Intent = Intent(context, activityClass.java).putExtra(EXTRA_KEY, this)
}

/** Navigating to it starts [intent]. */
class IntentKey(internal val intent: Intent)

/** Navigating to it opens [url] with ACTION_VIEW. */
class UrlKey(internal val url: String)

/** The [ActivityKey] this activity was started with, if it is a T. */
inline fun <reified T> Activity.keyOrNull(): T? {
  intent.setExtrasClassLoader(T::class.java.classLoader)
  return intent.getParcelableExtra<Parcelable>(EXTRA_KEY) as? T
}

@PublishedApi internal const val EXTRA_KEY = "com.rallazo.essentials.ui.traveler.key"
