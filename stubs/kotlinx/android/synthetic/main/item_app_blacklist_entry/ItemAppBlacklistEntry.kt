// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for the
// layout item_app_blacklist_entry (the plugin exists for no Kotlin 2 version); written from this
// app's calls.
package kotlinx.android.synthetic.main.item_app_blacklist_entry

import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.rallazo.oneplusgestures.R
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.icon: ImageView
  get() = containerView!!.requireViewById(R.id.icon)

val LayoutContainer.title: TextView
  get() = containerView!!.requireViewById(R.id.title)

val LayoutContainer.blacklisted: CompoundButton
  get() = containerView!!.requireViewById(R.id.blacklisted)
