// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.ui.epoxy

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlinx.android.extensions.LayoutContainer

/** Holder of a [FunModel] row: the inflated row is [root] and [containerView]. */
class EsHolder : EpoxyHolder(), LayoutContainer {
  lateinit var root: View
    private set

  override val containerView: View?
    get() = root

  override fun bindView(itemView: View) {
    root = itemView
  }
}

/**
 * A row inflated from [layout] and filled by [bind]. [properties] decide equality, so the row is
 * bound again when one of them changes.
 */
class FunModel(
  id: Any,
  private val layout: Int,
  private val properties: Array<out Any?>,
  private val bind: (EsHolder) -> Unit
) : EpoxyModelWithHolder<EsHolder>() {

  init {
    anyId(id)
  }

  override fun getDefaultLayout(): Int = layout
  override fun createNewHolder(): EsHolder = EsHolder()
  override fun bind(holder: EsHolder) = bind.invoke(holder)

  override fun equals(other: Any?): Boolean =
    other is FunModel && super.equals(other) && properties.contentEquals(other.properties)

  override fun hashCode(): Int = 31 * super.hashCode() + properties.contentHashCode()
}

/** Adds a [FunModel] to this controller and returns it. */
fun EpoxyController.model(
  id: Any,
  layout: Int,
  vararg properties: Any?,
  bind: (EsHolder) -> Unit = {}
): FunModel = FunModel(id, layout, properties, bind).also { add(it) }

/** A controller whose models are built by [buildModels]. */
fun epoxyController(buildModels: EpoxyController.() -> Unit): EpoxyController =
  object : EpoxyController() {
    override fun buildModels() {
      buildModels.invoke(this)
    }
  }

/** Adds a row with a centred progress spinner. */
fun EpoxyController.SimpleLoading(id: Any) {
  add(SimpleLoadingModel().also { it.anyId(id) })
}

private fun EpoxyModel<*>.anyId(id: Any) {
  when (id) {
    is Number -> id(id.toLong())
    is CharSequence -> id(id)
    else -> id(id.toString())
  }
}

private class SimpleLoadingModel : EpoxyModel<View>() {
  override fun getDefaultLayout(): Int = 0

  override fun buildView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val padding = (16 * resources.displayMetrics.density).toInt()
    setPadding(padding, padding, padding, padding)
    addView(ProgressBar(context), FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
    ))
  }
}
