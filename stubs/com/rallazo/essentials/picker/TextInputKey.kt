// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.picker

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.rallazo.essentials.ui.simple.ToolbarController
import com.rallazo.essentials.ui.traveler.NavOptions
import com.rallazo.essentials.ui.traveler.horizontal
import com.rallazo.essentials.ui.traveler.key.ControllerKey
import com.rallazo.essentials.util.ext.goBackWithResult
import com.rallazo.injekt.inject
import kotlinx.android.parcel.Parcelize

/**
 * Opens a screen titled [title] with one text field ([hint], [inputType]); OK goes back with the
 * entered text (a String) under [resultCode]. OK is enabled only while the text is not blank.
 */
@Parcelize
class TextInputKey(
  val title: String,
  val hint: String,
  val inputType: Int,
  val resultCode: Int
) : ControllerKey(::TextInputController, NavOptions().horizontal())

class TextInputController : ToolbarController() {

  private val key: TextInputKey by inject()

  override val toolbarTitle: CharSequence? get() = key.title

  override fun createContentView(context: Context): View {
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    val input = EditText(context).apply {
      hint = key.hint
      inputType = key.inputType
      imeOptions = EditorInfo.IME_ACTION_DONE
      isSingleLine = true
    }
    val ok = Button(context).apply {
      setText(android.R.string.ok)
      isEnabled = false
      setOnClickListener { done(input) }
    }
    input.doAfterTextChanged { ok.isEnabled = !it.isNullOrBlank() }
    input.setOnEditorActionListener { _, actionId, _ ->
      (actionId == EditorInfo.IME_ACTION_DONE && ok.isEnabled).also { if (it) done(input) }
    }
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(padding, padding, padding, padding)
      addView(input, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
      addView(ok, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.END })
    }
  }

  private fun done(input: EditText) {
    activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(input.windowToken, 0)
    travelerRouter.goBackWithResult(key.resultCode, input.text.toString())
  }
}
