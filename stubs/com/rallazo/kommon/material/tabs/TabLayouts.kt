// Stand-in for the maker's kommon library, written from this app's calls (not from its source).
package com.rallazo.kommon.material.tabs

import com.google.android.material.tabs.TabLayout

fun TabLayout.doOnTabReselected(action: (TabLayout.Tab) -> Unit) {
  addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) = action(tab)
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
  })
}
