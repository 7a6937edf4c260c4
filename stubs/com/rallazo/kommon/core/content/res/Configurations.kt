// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.core.content.res

import android.content.res.Configuration

val Configuration.isLandscape: Boolean
  get() = orientation == Configuration.ORIENTATION_LANDSCAPE
