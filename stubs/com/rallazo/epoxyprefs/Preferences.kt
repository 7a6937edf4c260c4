// Stand-in for the maker's epoxyprefs library, written from this app's calls (not from its source).
package com.rallazo.epoxyprefs

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel

// The row DSL: each call configures a builder and adds its model to the controller at once.

fun PreferenceEpoxyController.Preference(block: PreferenceModel.Builder.() -> Unit) =
  PreferenceModel.Builder(this).apply(block).add()

fun PreferenceEpoxyController.SwitchPreference(block: SwitchPreferenceModel.Builder.() -> Unit) =
  SwitchPreferenceModel.Builder(this).apply(block).add()

fun PreferenceEpoxyController.CheckboxPreference(block: CheckboxPreferenceModel.Builder.() -> Unit) =
  CheckboxPreferenceModel.Builder(this).apply(block).add()

fun PreferenceEpoxyController.SeekBarPreference(block: SeekBarPreferenceModel.Builder.() -> Unit) =
  SeekBarPreferenceModel.Builder(this).apply(block).add()

fun PreferenceEpoxyController.SingleItemListPreference(
  block: SingleItemListPreferenceModel.Builder.() -> Unit
) = SingleItemListPreferenceModel.Builder(this).apply(block).add()

fun PreferenceEpoxyController.CategoryPreference(block: CategoryPreferenceModel.Builder.() -> Unit) =
  CategoryPreferenceModel.Builder(this).apply(block).add()

/** Views of one row, kept as the row's tag. */
internal class RowViews(
  val title: TextView,
  val summary: TextView,
  val icon: ImageView,
  val widget: View?,
  val bottom: View?
)

/**
 * A preference row built in code: icon, title, summary, an optional widget at the end and an
 * optional view below the texts. Its value is the one stored under `key` when the models were
 * built, or `defaultValue`.
 */
abstract class AbstractPreferenceModel internal constructor(
  internal val builder: Builder<*>
) : EpoxyModel<View>() {

  init {
    id(builder.prefKey ?: builder.titleText ?: "res:${builder.titleResId}")
  }

  override fun getDefaultLayout(): Int = 0

  internal open fun createWidget(context: Context): View? = null
  internal open fun createBottom(context: Context): View? = null
  internal open fun bindWidget(rows: RowViews) {}
  internal open fun onRowClick(rows: RowViews) {}

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val root = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      minimumHeight = context.dp(64)
      setPadding(context.dp(16), context.dp(8), context.dp(16), context.dp(8))
      layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
      setBackgroundResource(context.attrRes(android.R.attr.selectableItemBackground))
    }
    val icon = ImageView(context)
    root.addView(icon, LinearLayout.LayoutParams(context.dp(40), context.dp(40)).apply {
      marginEnd = context.dp(16)
    })
    val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    root.addView(texts, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
    val title = TextView(context).apply {
      TextViewCompat.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead)
    }
    val summary = TextView(context).apply {
      TextViewCompat.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Body1)
      setTextColor(context.attrColor(android.R.attr.textColorSecondary))
    }
    texts.addView(title)
    texts.addView(summary)
    val bottom = createBottom(context)?.also { texts.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }
    val widget = createWidget(context)?.also {
      root.addView(it, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
        marginStart = context.dp(16)
      })
    }
    root.tag = RowViews(title, summary, icon, widget, bottom)
    return root
  }

  override fun bind(view: View) {
    val rows = view.tag as RowViews
    val b = builder
    rows.title.text = b.title(view.context)
    val summary = b.summaryText ?: b.summaryResId.takeIf { it != 0 }?.let { view.context.getString(it) }
    rows.summary.text = summary
    rows.summary.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (b.iconResId != 0) rows.icon.setImageResource(b.iconResId) else rows.icon.setImageDrawable(null)
    rows.icon.visibility = if (b.iconResId != 0) View.VISIBLE else View.GONE
    bindWidget(rows)
    view.setEnabledDeep(b.isEnabled)
    view.alpha = if (b.isEnabled) 1f else 0.38f
    view.setOnClickListener {
      if (b.isEnabled && b.clickListener?.invoke() != true) onRowClick(rows)
    }
  }

  override fun unbind(view: View) {
    view.setOnClickListener(null)
  }

  override fun equals(other: Any?): Boolean =
    other is AbstractPreferenceModel && other.javaClass == javaClass && super.equals(other) &&
        other.builder.content() == builder.content()

  override fun hashCode(): Int = 31 * super.hashCode() + builder.content().hashCode()

  /** The common row settings. `M` is the model the builder makes. */
  abstract class Builder<M : AbstractPreferenceModel> internal constructor(
    internal val controller: PreferenceEpoxyController
  ) {
    internal var prefKey: String? = null
    internal var titleText: String? = null
    internal var titleResId = 0
    internal var summaryText: String? = null
    internal var summaryResId = 0
    internal var iconResId = 0
    internal var clickListener: (() -> Boolean)? = null
    internal var changeListener: ((Any) -> Boolean)? = null
    internal var persistent = true
    internal var default: Any? = null
    internal var isEnabled = true
    /** The value when the models were built: the stored one, else the default. */
    internal var value: Any? = null

    fun key(key: String) { prefKey = key }
    fun title(title: String) { titleText = title }
    fun titleRes(titleRes: Int) { titleResId = titleRes }
    fun summary(summary: String) { summaryText = summary }
    fun summaryRes(summaryRes: Int) { summaryResId = summaryRes }
    fun iconRes(iconRes: Int) { iconResId = iconRes }
    /** Runs on a click on the row; returning true consumes the click. */
    fun onClick(onClick: () -> Boolean) { clickListener = onClick }
    /** Whether the value is read from and written to the SharedPreferences under the key. */
    fun isPersistent(isPersistent: Boolean) { persistent = isPersistent }
    fun defaultValue(defaultValue: Any?) { default = defaultValue }
    fun enabled(enabled: Boolean) { isEnabled = enabled }

    /** Runs before a new value is stored; returning false keeps the old value. */
    @JvmName("onChangeTyped")
    fun <T> onChange(onChange: (T) -> Boolean) {
      @Suppress("UNCHECKED_CAST")
      changeListener = { onChange(it as T) }
    }

    internal abstract fun build(): M

    internal open fun content(): List<Any?> = listOf(
      prefKey, titleText, titleResId, summaryText, summaryResId, iconResId, persistent, isEnabled, value
    )

    internal fun title(context: Context): String? =
      titleText ?: titleResId.takeIf { it != 0 }?.let { context.getString(it) }

    internal fun add() {
      val key = prefKey
      val prefs = controller.sharedPreferences
      value = if (persistent && key != null && prefs.contains(key)) prefs.all[key] else default
      controller.add(build())
    }

    /** Offers [newValue] to the change listener and stores it unless vetoed. */
    internal fun change(newValue: Any): Boolean {
      if (changeListener?.invoke(newValue) == false) return false
      val key = prefKey
      if (persistent && key != null) {
        controller.sharedPreferences.edit().apply {
          when (newValue) {
            is Boolean -> putBoolean(key, newValue)
            is Int -> putInt(key, newValue)
            else -> putString(key, newValue.toString())
          }
        }.apply()
      }
      return true
    }
  }
}

/** A row with a title, summary and icon that only reacts to clicks. */
class PreferenceModel internal constructor(builder: Builder) : AbstractPreferenceModel(builder) {
  class Builder internal constructor(controller: PreferenceEpoxyController) :
    AbstractPreferenceModel.Builder<PreferenceModel>(controller) {
    override fun build() = PreferenceModel(this)
  }
}

/** A row with an on/off widget; a click on the row flips the value. */
abstract class TwoStatePreferenceModel internal constructor(builder: Builder<*>) :
  AbstractPreferenceModel(builder) {

  internal abstract fun createButton(context: Context): CompoundButton

  override fun createWidget(context: Context): View = createButton(context).apply {
    // the row takes the clicks
    isClickable = false
    isFocusable = false
  }

  override fun bindWidget(rows: RowViews) {
    (rows.widget as CompoundButton).isChecked = builder.value as? Boolean ?: false
  }

  override fun onRowClick(rows: RowViews) {
    val button = rows.widget as CompoundButton
    val newValue = !button.isChecked
    if (builder.change(newValue)) button.isChecked = newValue
  }

  abstract class Builder<M : TwoStatePreferenceModel> internal constructor(
    controller: PreferenceEpoxyController
  ) : AbstractPreferenceModel.Builder<M>(controller) {
    /** Runs before the new state is stored; returning false keeps the old state. */
    fun onChange(onChange: (Boolean) -> Boolean) {
      changeListener = { onChange(it as Boolean) }
    }
  }
}

class SwitchPreferenceModel internal constructor(builder: Builder) : TwoStatePreferenceModel(builder) {
  override fun createButton(context: Context): CompoundButton = SwitchCompat(context)

  class Builder internal constructor(controller: PreferenceEpoxyController) :
    TwoStatePreferenceModel.Builder<SwitchPreferenceModel>(controller) {
    override fun build() = SwitchPreferenceModel(this)
  }
}

class CheckboxPreferenceModel internal constructor(builder: Builder) : TwoStatePreferenceModel(builder) {
  override fun createButton(context: Context): CompoundButton = AppCompatCheckBox(context)

  class Builder internal constructor(controller: PreferenceEpoxyController) :
    TwoStatePreferenceModel.Builder<CheckboxPreferenceModel>(controller) {
    override fun build() = CheckboxPreferenceModel(this)
  }
}

/**
 * A row with a seek bar from min to max in steps of incValue (counted from min) and the value
 * text beside it. The value is stored when the user lets go of the bar.
 */
class SeekBarPreferenceModel internal constructor(builder: Builder) : AbstractPreferenceModel(builder) {

  override fun createBottom(context: Context): View = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    addView(SeekBar(context), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
    addView(TextView(context).apply {
      minWidth = context.dp(56)
      gravity = Gravity.END
    })
  }

  override fun bindWidget(rows: RowViews) {
    val b = builder as Builder
    val bottom = rows.bottom as LinearLayout
    val seekBar = bottom.getChildAt(0) as SeekBar
    val valueView = bottom.getChildAt(1) as TextView
    val step = b.inc.coerceAtLeast(1)
    fun valueAt(progress: Int) = b.min + progress * step
    var stored = (b.value as? Number)?.toInt() ?: b.min
    seekBar.setOnSeekBarChangeListener(null)
    seekBar.max = ((b.max - b.min) / step).coerceAtLeast(0)
    seekBar.progress = ((stored - b.min) / step).coerceIn(0, seekBar.max)
    valueView.text = b.valueText(valueAt(seekBar.progress))
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      private var tracking = false

      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        valueView.text = b.valueText(valueAt(progress))
        // changes by key or accessibility come without a touch
        if (fromUser && !tracking) commit(seekBar)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {
        tracking = true
      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {
        tracking = false
        commit(seekBar)
      }

      private fun commit(seekBar: SeekBar) {
        val newValue = valueAt(seekBar.progress)
        if (newValue == stored) return
        if (b.change(newValue)) {
          stored = newValue
        } else {
          seekBar.progress = ((stored - b.min) / step).coerceIn(0, seekBar.max)
        }
      }
    })
  }

  class Builder internal constructor(controller: PreferenceEpoxyController) :
    AbstractPreferenceModel.Builder<SeekBarPreferenceModel>(controller) {
    internal var min = 0
    internal var max = 100
    internal var inc = 1
    internal var valueTextProvider: ((Int) -> String)? = null

    fun max(max: Int) { this.max = max }
    fun min(min: Int) { this.min = min }
    fun incValue(incValue: Int) { inc = incValue }
    /** Formats the value shown beside the bar (plain number otherwise). */
    fun valueTextProvider(provider: (Int) -> String) { valueTextProvider = provider }

    internal fun valueText(value: Int): String = valueTextProvider?.invoke(value) ?: value.toString()

    override fun content() = super.content() + listOf(min, max, inc)
    override fun build() = SeekBarPreferenceModel(this)
  }
}

/**
 * A row that shows the chosen entry and opens a single-choice dialog; the stored value is the
 * entry value (a string) at the chosen position.
 */
class SingleItemListPreferenceModel internal constructor(builder: Builder) :
  AbstractPreferenceModel(builder) {

  override fun createWidget(context: Context): View = TextView(context).apply {
    setTextColor(context.attrColor(android.R.attr.textColorSecondary))
  }

  override fun bindWidget(rows: RowViews) {
    val b = builder as Builder
    val context = rows.title.context
    val label = rows.widget as TextView
    label.tag = b.value?.toString()
    label.text = b.entries(context).getOrNull(b.values(context).indexOf(label.tag as String?))
  }

  override fun onRowClick(rows: RowViews) {
    val b = builder as Builder
    val context = rows.title.context
    val entries = b.entries(context)
    val values = b.values(context)
    val label = rows.widget as TextView
    AlertDialog.Builder(context)
      .setTitle(b.title(context))
      .setSingleChoiceItems(entries, values.indexOf(label.tag as String?)) { dialog, which ->
        dialog.dismiss()
        val newValue = values.getOrNull(which) ?: return@setSingleChoiceItems
        if (b.change(newValue)) {
          label.text = entries.getOrNull(which)
          label.tag = newValue
        }
      }
      .setNegativeButton(android.R.string.cancel, null)
      .show()
  }

  class Builder internal constructor(controller: PreferenceEpoxyController) :
    AbstractPreferenceModel.Builder<SingleItemListPreferenceModel>(controller) {
    internal var entriesResId = 0
    internal var entryValuesResId = 0

    fun entriesRes(entriesRes: Int) { entriesResId = entriesRes }
    fun entryValuesRes(entryValuesRes: Int) { entryValuesResId = entryValuesRes }

    internal fun entries(context: Context): Array<CharSequence> =
      if (entriesResId != 0) context.resources.getTextArray(entriesResId) else emptyArray()

    internal fun values(context: Context): List<String> =
      if (entryValuesResId != 0) context.resources.getStringArray(entryValuesResId).toList() else emptyList()

    override fun content() = super.content() + listOf(entriesResId, entryValuesResId)
    override fun build() = SingleItemListPreferenceModel(this)
  }
}

/** A header above a group of rows. */
class CategoryPreferenceModel internal constructor(builder: Builder) : AbstractPreferenceModel(builder) {

  override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
    val context = parent.context
    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    setPadding(context.dp(16), context.dp(16), context.dp(16), context.dp(8))
    textSize = 14f
    setTypeface(typeface, Typeface.BOLD)
    setTextColor(context.attrColor(androidx.appcompat.R.attr.colorAccent))
  }

  override fun bind(view: View) {
    (view as TextView).text = builder.title(view.context)
  }

  override fun unbind(view: View) {}

  class Builder internal constructor(controller: PreferenceEpoxyController) :
    AbstractPreferenceModel.Builder<CategoryPreferenceModel>(controller) {
    override fun build() = CategoryPreferenceModel(this)
  }
}

private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

private fun Context.attrRes(attr: Int): Int =
  TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId

private fun Context.attrColor(attr: Int): Int {
  val array = obtainStyledAttributes(intArrayOf(attr))
  return try {
    array.getColor(0, 0xFF757575.toInt())
  } finally {
    array.recycle()
  }
}

private fun View.setEnabledDeep(enabled: Boolean) {
  isEnabled = enabled
  if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setEnabledDeep(enabled)
}
