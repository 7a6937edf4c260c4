// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

import androidx.annotation.StringRes
import com.rallazo.director.Controller
import com.rallazo.kommon.core.content.string as contextString

/** A string resource, formatted with [args], from the controller's activity. */
fun Controller.string(@StringRes resId: Int, vararg args: Any): String = activity.contextString(resId, *args)
