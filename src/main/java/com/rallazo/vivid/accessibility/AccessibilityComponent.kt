/*
 * Base for pluggable accessibility-event handlers.
 */
package com.rallazo.vivid.accessibility

import android.view.accessibility.AccessibilityEvent

abstract class AccessibilityComponent {

    /**
     * Set only by the base connect and disconnect, so overrides that skip super leave it
     * unchanged.
     */
    var service: VividAccessibilityService? = null
        private set

    open fun onServiceConnected(service: VividAccessibilityService) {
        this.service = service
    }

    open fun onAccessibilityEvent(event: AccessibilityEvent) {
    }

    open fun onServiceDisconnected() {
        service = null
    }

}
