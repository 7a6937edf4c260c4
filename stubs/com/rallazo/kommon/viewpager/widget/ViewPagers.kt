// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.viewpager.widget

import androidx.viewpager.widget.ViewPager

fun ViewPager.doOnPageSelected(action: (Int) -> Unit) {
  addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = action(position)
  })
}
