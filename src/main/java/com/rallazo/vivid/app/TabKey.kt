/*
 * Navigation key of a main tab: besides the controller factory it carries the tab title and the
 * toolbar menu of the page (-1 for none), which TabsAdapter and MainTabsController read.
 */
package com.rallazo.vivid.app

import com.rallazo.director.Controller
import com.rallazo.essentials.ui.traveler.key.ControllerKey

abstract class TabKey(
    factory: () -> Controller,
    val titleRes: Int,
    val menuRes: Int = -1
) : ControllerKey(factory)
