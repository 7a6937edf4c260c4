/*
 * Converts density-independent pixels to pixels with the display density of the context.
 */
package com.rallazo.vivid.util

import android.content.Context
import android.util.TypedValue
import com.rallazo.injekt.Inject

@Inject
class UnitConverter(private val context: Context) {

    fun dp(dp: Int): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    )
}
