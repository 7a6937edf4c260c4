/*
 * Links PermissionHelper into the injekt graph. link looks up the binding for the
 * Flag-to-Permission map once. After that, each get builds a PermissionHelper from the map that
 * binding returns.
 */
package com.rallazo.vivid.permission

import com.rallazo.injekt.Key
import com.rallazo.injekt.LinkedBinding
import com.rallazo.injekt.Linker
import com.rallazo.injekt.Parameters
import com.rallazo.injekt.UnlinkedBinding
import com.rallazo.injekt.asType
import com.rallazo.injekt.keyOf
import com.rallazo.vivid.data.Flag
import kotlin.reflect.typeOf

public object PermissionHelper__Binding : UnlinkedBinding<PermissionHelper>() {
  /**
   * The key is built from Map<Flag, out Permission> with a null name, so the map must be bound
   * under that out-projected type with no name.
   */
  private val permissionsKey: Key = keyOf(asType(typeOf<Map<Flag, out Permission>>()), null)

  public override fun link(linker: Linker): LinkedBinding<PermissionHelper> {
    return Linked(linker.get(permissionsKey))
  }

  private class Linked(private val permissionsBinding: LinkedBinding<Map<Flag, Permission>>) :
      LinkedBinding<PermissionHelper>() {
    public override fun get(parameters: () -> Parameters): PermissionHelper =
        PermissionHelper(permissionsBinding())
  }
}
