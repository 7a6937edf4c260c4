/*
 * Accessibility service that fans its connect, event and destroy callbacks out to every injected
 * AccessibilityComponent. On connect, components receive the service first; then, on Android 13
 * and later, it watches the secure enabled-services setting and, once the waiting condition is
 * met, opens MainActivity in a new task and disables itself. The subscription is disposed with
 * scope.
 */
package com.rallazo.vivid.accessibility

import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import com.rallazo.essentials.data.base.EsAccessibilityService
import com.rallazo.injekt.inject
import com.rallazo.kommon.core.content.newTask
import com.rallazo.ksettings.KSettings
import com.rallazo.ksettings.Setting
import com.rallazo.ksettings.rx.asObservable
import com.rallazo.scopes.rx.disposeBy
import com.rallazo.vivid.app.MainActivity
import timber.log.Timber

class VividAccessibilityService : EsAccessibilityService() {

    private val components by inject<Set<AccessibilityComponent>>()
    private val kSettings by inject<KSettings>()

    override fun onServiceConnected() {
        super.onServiceConnected()

        Timber.d("initialize with components $components")

        // Components get the service before the settings watch starts.
        components.forEach { it.onServiceConnected(this) }

        // while the nav bar app is not enabled, wait for the nav bar hider
        // to get enabled, then launch main activity and disable self
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val enabledAccessibilityServices =
                kSettings.string("enabled_accessibility_services", Setting.Type.SECURE)

            // contains is a substring test, so a service name such as com.rallazo.navbarhider also
            // counts as com.rallazo.navbar here.
            enabledAccessibilityServices.asObservable()
                .filter { !it.contains("com.rallazo.navbar") }
                .switchMap {
                    println("wait for nav bar hider to get enabled")
                    // switchMap restarts this inner wait on each qualifying outer emission,
                    // dropping the previous one.
                    enabledAccessibilityServices.asObservable()
                        .filter { it.contains("com.rallazo.navbarhider") }
                }
                .subscribe {
                    println("nav bar hider enabled disable self!")
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .newTask()
                    )
                    disableSelf()
                }
                .disposeBy(scope)
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        Timber.d("on accessibility event $event")
        components.forEach { it.onAccessibilityEvent(event) }
    }

    override fun onDestroy() {
        Timber.d("on destroy")
        // Components are notified before super.onDestroy runs.
        components.forEach { it.onServiceDisconnected() }
        super.onDestroy()
    }

}
