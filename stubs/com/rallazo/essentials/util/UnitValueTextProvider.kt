// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import android.content.Context
import com.rallazo.epoxyprefs.SeekBarPreferenceModel
import com.rallazo.oneplusgestures.R

/** Formats a seek bar value with its unit, e.g. "30 dp" or "350 ms". */
class UnitValueTextProvider(context: Context, private val unit: Unit) : (Int) -> String {
  private val resources = context.resources

  enum class Unit(internal val format: Int) {
    DP(R.string.es_unit_value_dp),
    MILLIS(R.string.es_unit_value_millis)
  }

  override fun invoke(value: Int): String = resources.getString(unit.format, value)
}

/** Shows this seek bar's value with [unit]. */
fun SeekBarPreferenceModel.Builder.unitValueTextProvider(context: Context, unit: UnitValueTextProvider.Unit) =
  valueTextProvider(UnitValueTextProvider(context, unit))
