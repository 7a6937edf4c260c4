// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.core.content

import android.content.Context
import androidx.annotation.StringRes

fun Context.string(@StringRes resId: Int, vararg args: Any): String =
  if (args.isEmpty()) getString(resId) else getString(resId, *args)
