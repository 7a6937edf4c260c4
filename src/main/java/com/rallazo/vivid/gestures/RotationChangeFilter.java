/*
 * a returns true only for a rotation other than the one given at construction. Built with 1, input
 * 1 gives false and input 3 gives true.
 */
package com.rallazo.vivid.gestures;

import b.b.d.j;

import c.e.b.k;

final class RotationChangeFilter<T> implements j<Integer> {
   final int rotation;

   RotationChangeFilter(int rotation) {
      this.rotation = rotation;
   }

   @Override
   public final boolean a(Integer it) {
      k.b(it, "it");
      return it != rotation;
   }
}
