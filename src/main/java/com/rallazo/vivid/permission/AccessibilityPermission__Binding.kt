/*
 * Links AccessibilityPermission into the injekt graph. link resolves the ActivityManager binding
 * once from the linker. After that, each get on the linked binding builds a new
 * AccessibilityPermission from the ActivityManager that binding returns, so link must run before
 * any instance can be made.
 */
package com.rallazo.vivid.permission

import android.app.ActivityManager
import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import kotlin.reflect.typeOf

public object AccessibilityPermission__Binding : UnlinkedBinding<AccessibilityPermission>() {
  /**
   * The key has a null name, so it matches the unnamed ActivityManager binding.
   */
  private val activityManagerKey: Key = keyOf(asType(typeOf<ActivityManager>()), null)

  public override fun link(linker: Linker): LinkedBinding<AccessibilityPermission> {
    return Linked(linker.get(activityManagerKey))
  }

  private class Linked(private val activityManagerBinding: LinkedBinding<ActivityManager>) :
      LinkedBinding<AccessibilityPermission>() {
    public override fun get(parameters: () -> Parameters): AccessibilityPermission =
        AccessibilityPermission(activityManagerBinding())
  }
}
