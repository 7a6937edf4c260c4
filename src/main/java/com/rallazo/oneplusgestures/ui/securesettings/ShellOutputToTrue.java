/*
 * Maps a shell output list to Boolean true whatever it holds, even when empty. Input that is not a
 * List throws ClassCastException when a casts it.
 */
package com.rallazo.oneplusgestures.ui.securesettings;

import d.b.d.g_2;

import java.util.List;

final class ShellOutputToTrue<T, R> implements g_2<T, R> {
   @Override
   public Object a(Object output) {
      return Boolean.valueOf(this.alwaysGranted((List)output));
   }

   public final boolean alwaysGranted(List<String> it) {
      return true;
   }

   public static final ShellOutputToTrue INSTANCE = new ShellOutputToTrue();
}
