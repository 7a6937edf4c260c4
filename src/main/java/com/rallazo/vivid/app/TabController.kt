/*
 * Lets a tab page handle clicks on items in the shared toolbar menu.
 */
package com.rallazo.vivid.app

import android.view.MenuItem

interface TabController {
    fun onTabMenuItemClicked(item: MenuItem): Boolean
}
