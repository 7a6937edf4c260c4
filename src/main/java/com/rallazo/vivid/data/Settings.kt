/*
 * Exposes the system auto-rotation setting as a KSettings int that defaults to 1 when unset.
 */
package com.rallazo.vivid.data

import com.rallazo.injekt.Inject
import com.rallazo.injekt.android.ApplicationScope
import com.rallazo.ksettings.KSettings
import com.rallazo.ksettings.Setting

@Inject
@ApplicationScope
class Settings(settings: KSettings) {
  val autoRotation = settings.int("accelerometer_rotation", Setting.Type.SYSTEM, 1)
}
