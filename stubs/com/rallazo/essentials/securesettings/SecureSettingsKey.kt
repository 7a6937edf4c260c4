// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.securesettings

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.rallazo.essentials.ui.simple.ToolbarController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.essentials.util.ext.goBackWithResult
import com.rallazo.injekt.inject
import com.rallazo.oneplusgestures.R
import kotlinx.android.parcel.Parcelize

/**
 * Opens a screen that explains how to grant WRITE_SECURE_SETTINGS over adb (and, with
 * [showHideNavBarHint], that hiding the nav bar needs it). It goes back with whether the permission
 * is granted (a Boolean) under [resultCode]: at once when it is granted while the screen is shown,
 * or on back.
 */
@Parcelize
class SecureSettingsKey(
  val resultCode: Int,
  val showHideNavBarHint: Boolean = false
) : ControllerKey(::SecureSettingsController, NavOptions().horizontal())

class SecureSettingsController : ToolbarController() {

  private val key: SecureSettingsKey by inject()
  private val secureSettingsHelper: SecureSettingsHelper by inject()
  private val handler = Handler(Looper.getMainLooper())
  private var done = false
  private var status: TextView? = null

  override val toolbarTitleRes: Int get() = R.string.es_title_secure_settings

  override fun createContentView(context: Context): View {
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    val content = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(padding, padding, padding, padding)
    }
    fun text(value: CharSequence, block: TextView.() -> Unit = {}) = TextView(context).apply {
      text = value
      setPadding(0, 0, 0, padding)
      block()
    }.also { content.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }

    if (key.showHideNavBarHint) text(context.getString(R.string.es_secure_settings_nav_bar_hint))
    text(context.getString(R.string.es_secure_settings_desc))
    text(context.getString(R.string.es_secure_settings_command, context.packageName)) {
      typeface = Typeface.MONOSPACE
      setTextIsSelectable(true)
    }
    status = text("")
    content.addView(Button(context).apply {
      setText(R.string.es_secure_settings_check)
      setOnClickListener {
        if (!finishIfGranted()) status?.setText(R.string.es_secure_settings_not_granted)
      }
    }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.END })
    return ScrollView(context).apply { addView(content) }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // e.g. back from a terminal after running the command
    handler.post { finishIfGranted() }
  }

  override fun handleBack(): Boolean {
    finish(secureSettingsHelper.canWriteSecureSettings())
    return true
  }

  private fun finishIfGranted(): Boolean =
    secureSettingsHelper.canWriteSecureSettings().also { if (it) finish(true) }

  private fun finish(granted: Boolean) {
    if (done) return
    done = true
    travelerRouter.goBackWithResult(key.resultCode, granted)
  }
}
