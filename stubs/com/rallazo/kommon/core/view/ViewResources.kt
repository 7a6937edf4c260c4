// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.core.view

import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

fun View.color(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** The color a theme attribute of this view's context points at. */
fun View.colorAttr(@AttrRes attr: Int): Int {
  val value = TypedValue()
  require(context.theme.resolveAttribute(attr, value, true)) { "attribute $attr is not set" }
  return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

fun View.dimen(@DimenRes id: Int): Int = resources.getDimension(id).toInt()

fun View.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun View.dp(value: Int): Float =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)
