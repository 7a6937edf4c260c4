// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.simple

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController

/**
 * A [ToolbarController] showing a RecyclerView whose rows are the models of [epoxyController]
 * (made once per view). The models are rebuilt on [invalidate], which also runs on each attach.
 */
abstract class ListController : ToolbarController() {

  lateinit var recyclerView: RecyclerView
    private set

  private var listModels: EpoxyController? = null

  abstract fun epoxyController(): EpoxyController

  /** Rebuilds the rows. */
  open fun invalidate() {
    listModels?.requestModelBuild()
  }

  override fun createContentView(context: Context): View {
    recyclerView = RecyclerView(context).apply {
      id = View.generateViewId()
      layoutManager = LinearLayoutManager(context)
    }
    val models = epoxyController()
    listModels = models
    recyclerView.adapter = models.adapter
    models.requestModelBuild()
    return recyclerView
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    invalidate()
  }
}
