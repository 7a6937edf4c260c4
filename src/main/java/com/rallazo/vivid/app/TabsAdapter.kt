/*
 * Pager adapter that opens each TabKey in its own router page and reads the tab title and toolbar
 * menu resource from the key at the same position.
 */
package com.rallazo.vivid.app

import android.content.Context
import com.rallazo.director.RouterManager
import com.rallazo.essentials.ui.traveler.KeyRouterPagerAdapter
import com.rallazo.kommon.core.content.string

internal class TabsAdapter(
    private val context: Context,
    manager: RouterManager,
    private val keys: List<TabKey>
) : KeyRouterPagerAdapter(manager, keys) {

    /**
     * Both lookups index keys directly, so a position outside the list throws.
     */
    override fun getPageTitle(position: Int): String {
        return context.string(keys[position].titleRes)
    }

    fun getMenu(position: Int): Int {
        return keys[position].menuRes
    }
}
