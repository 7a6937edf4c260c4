/*
 * Shared zero-argument function that builds a new default EffectPrefs on each call; EffectPrefs
 * hands it to its prefs key as the default supplier.
 */
package com.rallazo.vivid.effect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultEffectPrefs extends Lambda<EffectPrefs> implements Function0<EffectPrefs> {
  public static final DefaultEffectPrefs INSTANCE = new DefaultEffectPrefs();

  DefaultEffectPrefs() {
    super(0);
  }

  @Override
  public final EffectPrefs invoke() {
    // Mask 7 sets all three default bits, so the passed values are ignored: effect shown, default
    // color string, size 1.0.
    return new EffectPrefs(false, null, 0.0F, 7, null);
  }
}
