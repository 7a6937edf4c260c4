// Stand-in for the maker's epoxyprefs library, written from this app's calls (not from its source).
package com.rallazo.epoxyprefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController

/**
 * Epoxy controller of preference rows. The rows read and write the default SharedPreferences (the
 * file of the app's unqualified KPrefs), and the models are rebuilt whenever a value in it changes
 * while the list is in the window.
 */
class PreferenceEpoxyController(
  context: Context,
  private val buildModelsBlock: PreferenceEpoxyController.() -> Unit
) : EpoxyController() {

  @Suppress("DEPRECATION")
  internal val sharedPreferences: SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context.applicationContext ?: context)

  // SharedPreferences keeps its listeners weakly, so this one is held here.
  private val listener =
    SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> requestModelBuild() }

  override fun buildModels() {
    buildModelsBlock()
  }

  private val windowListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
      sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
      // values may have changed while the list was away
      requestModelBuild()
    }

    override fun onViewDetachedFromWindow(view: View) {
      sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    recyclerView.addOnAttachStateChangeListener(windowListener)
    if (recyclerView.isAttachedToWindow) windowListener.onViewAttachedToWindow(recyclerView)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    recyclerView.removeOnAttachStateChangeListener(windowListener)
    windowListener.onViewDetachedFromWindow(recyclerView)
    super.onDetachedFromRecyclerView(recyclerView)
  }
}
