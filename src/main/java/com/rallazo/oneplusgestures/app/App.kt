/*
 * The Application: builds the app component from the main modules plus the bindings of the platform
 * and library types the classes ask for, then starts every AppService of the AppServices map.
 */
package com.rallazo.oneplusgestures.app

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.os.Vibrator
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.rallazo.essentials.app.AppService
import com.rallazo.essentials.app.AppServices
import com.rallazo.essentials.apps.AppStore
import com.rallazo.essentials.hidenavbar.ScreenStateProvider
import com.rallazo.essentials.securesettings.SecureSettingsHelper
import com.rallazo.essentials.shell.Shell
import com.rallazo.essentials.util.AppDispatchers
import com.rallazo.essentials.util.AppSchedulers
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.essentials.util.Clock
import com.rallazo.essentials.util.Toaster
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.injekt.Module
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.injekt.get
import com.rallazo.injekt.single
import com.rallazo.kprefs.KPrefs
import com.rallazo.ksettings.KSettings
import com.rallazo.vivid.broadcast.broadcastModule
import com.rallazo.vivid.data.dataModule
import com.rallazo.vivid.gestures.gesturesModule
import com.rallazo.vivid.navbar.navBarModule
import com.rallazo.vivid.permission.permissionModule
import kotlin.reflect.KClass

/**
 * component is lateinit, so reading it before onCreate assigns it throws
 * UninitializedPropertyAccessException.
 */
class App : Application(), ComponentOwner {

    override lateinit var component: Component

    override fun onCreate() {
        super.onCreate()
        // The component is assigned before any service is started, so it is already set by the
        // time each start() runs.
        component = Component(
            scope = ApplicationScope::class,
            modules = listOf(
                appModule(),
                dataModule(),
                gesturesModule(),
                broadcastModule(),
                permissionModule,
                navBarModule()
            )
        )
        // The map is looked up under the AppServices qualifier, and start() is called on each
        // value synchronously on the main thread during onCreate; an empty map starts nothing.
        component.get<Map<KClass<out AppService>, AppService>>(AppServices)
            .values
            .forEach { it.start() }
    }

    /**
     * Each single gets null as its first argument, just as the generated bindings pass null to
     * keyOf for their unqualified keys, such as the Application in NavBarController2__Binding.
     */
    private fun appModule() = Module {
        val app = this@App
        single<Context>(null) { app }
        single<Application>(null) { app }
        // getSystemService<T>() returns null when the service is unavailable, and !! turns that
        // into a NullPointerException when this provider runs; the same holds for each
        // system-service binding below.
        single<WindowManager>(null) { app.getSystemService<WindowManager>()!! }
        single<KeyguardManager>(null) { app.getSystemService<KeyguardManager>()!! }
        single<InputMethodManager>(null) { app.getSystemService<InputMethodManager>()!! }
        single<AudioManager>(null) { app.getSystemService<AudioManager>()!! }
        single<ActivityManager>(null) { app.getSystemService<ActivityManager>()!! }
        single<Vibrator>(null) { app.getSystemService<Vibrator>()!! }
        single<ClipboardManager>(null) { app.getSystemService<ClipboardManager>()!! }
        single<NotificationManager>(null) { app.getSystemService<NotificationManager>()!! }
        single<MediaProjectionManager>(null) { app.getSystemService<MediaProjectionManager>()!! }
        // SharedPreferences is looked up in the component when this provider runs, so one of the
        // modules listed in onCreate must provide it.
        single<KPrefs>(null) { KPrefs(get<SharedPreferences>()) }
        // These helpers receive the Application, not an activity, so a singleton never holds on to
        // a short-lived context.
        single<KSettings>(null) { KSettings(app) }
        single<AppSchedulers>(null) { AppSchedulers() }
        single<AppDispatchers>(null) { AppDispatchers() }
        single<Clock>(null) { Clock() }
        single<Toaster>(null) { Toaster(app) }
        single<Shell>(null) { Shell() }
        single<BroadcastFactory>(null) { BroadcastFactory(app) }
        single<AppStore>(null) { AppStore(app) }
        single<SecureSettingsHelper>(null) { SecureSettingsHelper(app) }
        single<ScreenStateProvider>(null) { ScreenStateProvider(app) }
    }
}
