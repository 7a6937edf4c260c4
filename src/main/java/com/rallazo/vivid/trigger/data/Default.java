/*
 * Supplies the default TriggerPrefs as a no-argument function held in one shared INSTANCE; mask 1
 * makes the flag false.
 */
package com.rallazo.vivid.trigger.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the default TriggerPrefs.
final class Default extends Lambda<TriggerPrefs> implements Function0<TriggerPrefs> {
  public static final Default INSTANCE = new Default();
  
  Default() {
    super(0);
  }
  
  @Override
  public final TriggerPrefs invoke() {
    return new TriggerPrefs(false, 1, null);
  }
}
