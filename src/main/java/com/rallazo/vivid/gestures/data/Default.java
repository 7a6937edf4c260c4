/*
 * Supplies the default GesturePrefs as a no-argument function held in one shared INSTANCE; mask 3
 * makes both flags false.
 */
package com.rallazo.vivid.gestures.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the default GesturePrefs.
final class Default extends Lambda<GesturePrefs> implements Function0<GesturePrefs> {
  public static final Default INSTANCE = new Default();
  
  Default() {
    super(0);
  }
  
  @Override
  public final GesturePrefs invoke() {
    return new GesturePrefs(false, false, 3, null);
  }
}
