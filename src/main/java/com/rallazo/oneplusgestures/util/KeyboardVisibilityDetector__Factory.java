/*
 * Returns the container binding for KeyboardVisibilityDetector. g.a receives the Kotlin class,
 * kind ak.a, scope com.rallazo.c.a.f.a, attributes from b_2.a(), and
 * KeyboardVisibilityDetectorCreator.instance as the definition.
 */
package com.rallazo.oneplusgestures.util;

import com.rallazo.c.a_2;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.ak;
import com.rallazo.c.b_2;
import com.rallazo.c.c_2;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.w;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Binds KeyboardVisibilityDetector with kind ak.a and scope com.rallazo.c.a.f.a, matching
 * ForegroundAppProvider and NavBarManager. No qualifier is set.
 */
public final class KeyboardVisibilityDetector__Factory implements f<KeyboardVisibilityDetector> {
  @Override
  public c_2<KeyboardVisibilityDetector> a() {
    final w kind = (w) ak.a;
    final ai scope = (ai) com.rallazo.c.a.f.a;
    Function2 definition = KeyboardVisibilityDetectorCreator.instance;
    ag qualifier = null;
    a_2 attributes = b_2.a();
    // The two false flags and the argument order match the other factories, so a change to g.a's
    // signature must be made in each of them.
    return g.a(Reflection.getOrCreateKotlinClass(KeyboardVisibilityDetector.class), qualifier, kind, scope, attributes, false, false, definition);
  }
}
