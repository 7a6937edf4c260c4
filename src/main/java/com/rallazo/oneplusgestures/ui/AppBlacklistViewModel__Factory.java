/*
 * Supplies the container binding for AppBlacklistViewModel. g.a receives its Kotlin class, kind
 * o.a, attributes from b_2.a(), both flags false, and AppBlacklistViewModelCreator.instance as the
 * definition.
 */
package com.rallazo.oneplusgestures.ui;

import com.rallazo.c.a_2;
import com.rallazo.c.ag;
import com.rallazo.c.ai;
import com.rallazo.c.b_2;
import com.rallazo.c.c_2;
import com.rallazo.c.f;
import com.rallazo.c.g;
import com.rallazo.c.o;
import com.rallazo.c.w;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class AppBlacklistViewModel__Factory implements f<AppBlacklistViewModel> {
  @Override
  public c_2<AppBlacklistViewModel> a() {
    final w kind = (w) o.a;
    Function2 definition = AppBlacklistViewModelCreator.instance;
    ag qualifier = null;
    // The util factories pass kind ak.a and scope com.rallazo.c.a.f.a, but this binding leaves the
    // scope null.
    ai scope = null;
    a_2 attributes = b_2.a();
    return g.a(Reflection.getOrCreateKotlinClass(AppBlacklistViewModel.class), qualifier, kind, scope, attributes, false, false, definition);
  }
}
