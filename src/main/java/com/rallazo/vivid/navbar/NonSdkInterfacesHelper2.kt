/*
 * Lets this app call non-SDK (hidden) interfaces such as the window manager's setOverscan, by
 * setting the Global hidden API policy to 1 (allow all): from API 29 through hidden_api_policy,
 * on API 28 through its pre-P and P app variants. Nothing to do below API 28. Writing Global
 * settings needs WRITE_SECURE_SETTINGS; without it the write throws.
 */
package com.rallazo.vivid.navbar

import android.os.Build
import com.rallazo.injekt.Inject
import com.rallazo.ksettings.KSettings
import com.rallazo.ksettings.Setting

@Inject
class NonSdkInterfacesHelper2(private val settings: KSettings) {

  fun allowNonSdkInterfaces() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
    val names = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
      listOf("hidden_api_policy_pre_p_apps", "hidden_api_policy_p_apps")
    } else {
      listOf("hidden_api_policy")
    }
    names
      .map { settings.int(it, Setting.Type.GLOBAL, 0) }
      .filter { it.get() != POLICY_ALLOW_ALL }
      .forEach { it.set(POLICY_ALLOW_ALL) }
  }

  private companion object {
    const val POLICY_ALLOW_ALL = 1
  }
}
