// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.picker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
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
 * Opens a color picker starting at [initialColor] (with an alpha slider when [alpha]); OK goes
 * back with the color (an Int) under [resultCode]. Here the picker is always a controller screen,
 * so [wrapInControllerKey] changes nothing.
 */
@Parcelize
class ColorPickerKey(
  val initialColor: Int,
  val alpha: Boolean,
  val wrapInControllerKey: Boolean,
  val resultCode: Int
) : ControllerKey(::ColorPickerController, NavOptions().horizontal())

class ColorPickerController : ToolbarController() {

  private val key: ColorPickerKey by inject()

  private var color = 0
  private val listeners = ArrayList<(Int) -> Unit>()

  override val toolbarTitleRes: Int get() = R.string.es_title_color_picker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    color = savedInstanceState?.getInt(KEY_COLOR) ?: key.initialColor
    if (!key.alpha) color = color or 0xFF000000.toInt()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(KEY_COLOR, color)
  }

  override fun createContentView(context: Context): View {
    listeners.clear()
    val dp = context.resources.displayMetrics.density
    val padding = (16 * dp).toInt()
    val content = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(padding, padding, padding, padding)
    }
    val preview = View(context)
    content.addView(preview, LinearLayout.LayoutParams(MATCH_PARENT, (72 * dp).toInt()))
    val hex = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
    content.addView(hex)
    listeners += { preview.setBackgroundColor(it); hex.text = hexOf(it) }

    // one slider per channel: shift of the channel in the color and its label
    val channels = listOfNotNull(
      (24 to R.string.es_color_alpha).takeIf { key.alpha },
      16 to R.string.es_color_red,
      8 to R.string.es_color_green,
      0 to R.string.es_color_blue
    )
    channels.forEach { (shift, labelRes) -> content.addView(channelRow(context, shift, labelRes)) }

    // ready-made colors
    val presets = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    PRESETS.forEach { preset ->
      presets.addView(TextView(context).apply {
        text = hexOf(preset)
        setPadding(padding / 2, padding, padding / 2, padding)
        background = GradientDrawable().apply { setColor(preset); setStroke(1, Color.GRAY) }
        setTextColor(if (Color.luminance(preset) > 0.5f) Color.BLACK else Color.WHITE)
        setOnClickListener { update(if (key.alpha) preset else preset or 0xFF000000.toInt()) }
      }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { marginEnd = padding / 2 })
    }
    content.addView(HorizontalScrollView(context).apply { addView(presets) })

    content.addView(Button(context).apply {
      setText(android.R.string.ok)
      setOnClickListener { travelerRouter.goBackWithResult(key.resultCode, color) }
    }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.END })

    update(color)
    return ScrollView(context).apply { addView(content) }
  }

  private fun channelRow(context: Context, shift: Int, labelRes: Int): View {
    val dp = context.resources.displayMetrics.density
    val value = TextView(context).apply { gravity = Gravity.END }
    val seekBar = SeekBar(context).apply { max = 255 }
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) update((color and (0xFF shl shift).inv()) or (progress shl shift))
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {}
      override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
    listeners += {
      val channel = (it ushr shift) and 0xFF
      if (seekBar.progress != channel) seekBar.progress = channel
      value.text = channel.toString()
    }
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      addView(TextView(context).apply { setText(labelRes) }, LinearLayout.LayoutParams((56 * dp).toInt(), WRAP_CONTENT))
      addView(seekBar, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
      addView(value, LinearLayout.LayoutParams((40 * dp).toInt(), WRAP_CONTENT))
    }
  }

  private fun update(newColor: Int) {
    color = newColor
    listeners.forEach { it(newColor) }
  }

  private fun hexOf(color: Int): String =
    if (key.alpha) String.format("#%08X", color) else String.format("#%06X", color and 0xFFFFFF)

  private companion object {
    const val KEY_COLOR = "color"
    val PRESETS = intArrayOf(
      Color.BLACK, Color.WHITE, 0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(),
      0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(),
      0xFFFFEB3B.toInt(), 0xFFFF9800.toInt(), 0xFF795548.toInt()
    )
  }
}
