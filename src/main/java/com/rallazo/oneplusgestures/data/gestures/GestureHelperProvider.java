/*
 * Wraps a lookup of GestureHelper as a one-argument callable. resolveHelper passes GestureHelper's
 * class, the stored qualifier and a value to component.a, and invoke casts its single argument and
 * forwards it there.
 */
package com.rallazo.oneplusgestures.data.gestures;

import c.e.b.t;

import com.rallazo.c.ag;

public final class GestureHelperProvider extends c.e.b.l implements c.e.a.b_2 {
    public GestureHelperProvider(com.rallazo.c.i component, ag qualifier, c.e.a.a_2 defaultValue) {
        super(1);
        this.component = component;
        this.qualifier = qualifier;
        this.defaultValue = defaultValue;
    }

    public final Object resolveHelper(c.e.a.a_2 overrrideDefaultValue) {
        // A null override falls back to the default captured at construction; GesturesViewCreator
        // passes null for both the qualifier and the default.
        return component.a(t.a(GestureHelper.class), qualifier, (c.e.a.a_2) (overrrideDefaultValue != null ? overrrideDefaultValue : defaultValue));
    }

    @Override
    public Object invoke(Object parameters) {
        return resolveHelper((c.e.a.a_2) parameters);
    }

    final com.rallazo.c.i component;
    final ag qualifier;
    final c.e.a.a_2 defaultValue;
}
