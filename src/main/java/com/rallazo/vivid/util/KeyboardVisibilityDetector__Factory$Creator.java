/*
 * Builds KeyboardVisibilityDetector for its factory, fetching its single InputMethodManager
 * argument from the scope given to create.
 */
package com.rallazo.vivid.util;

import android.view.inputmethod.InputMethodManager;

import c.e.a.m;
import c.e.b.k;
import c.e.b.l;
import c.e.b.w;

import com.rallazo.c.ac;
import com.rallazo.c.ag;
import com.rallazo.c.s;

final class KeyboardVisibilityDetector__Factory$Creator extends l implements m {
  public static final KeyboardVisibilityDetector__Factory$Creator INSTANCE = new KeyboardVisibilityDetector__Factory$Creator();

  KeyboardVisibilityDetector__Factory$Creator() {
    super(2);
  }

  public final KeyboardVisibilityDetector create(com.rallazo.c.l receiver, ac it) {
    k.b(receiver, "receiver$0");
    k.b(it, "it");
    s scope = (s) receiver;

    // The lookup is keyed by the InputMethodManager class token with two null arguments, and the
    // result is cast; ActionExecutor's creator looks up InputMethodManager the same way.
    return new KeyboardVisibilityDetector((InputMethodManager)scope.b().a(w.a(InputMethodManager.class), (ag)null, (c.e.a.a_2)null));
  }

  @Override
  public Object invoke(Object first, Object second) {
    return create((com.rallazo.c.l) first, (ac) second);
  }
}
