/*
 * Registers NavBarController as a SINGLE-kind binding tagged "application_scope", unlike the
 * FACTORY bindings of the other factories in this package, with NavBarControllerCreator.INSTANCE
 * as its creator.
 */
package com.rallazo.essentials.hidenavbar;

import com.rallazo.inject.Attributes;
import com.rallazo.inject.Binding;
import com.rallazo.inject.Factory;

import kotlin.jvm.internal.Reflection;

public final class NavBarController_Factory implements Factory<NavBarController> {
  @Override public Binding<NavBarController> createBinding() {
    return Binding.Companion.create(Reflection.getOrCreateKotlinClass(NavBarController.class), null, Binding.Kind.SINGLE, "application_scope", new Attributes(null, 1, null), false, false, NavBarControllerCreator.INSTANCE);
  }
}
