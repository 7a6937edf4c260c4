/*
 * Converts any Throwable given to a into Boolean false. SecureSettingsActivity uses it for errors
 * from the grant shell command.
 */
package com.rallazo.oneplusgestures.ui.securesettings;

import d.b.d.g_2;

final class ShellErrorToFalse<T, R> implements g_2 {
   @Override
   public Object a(Object error) {
      return Boolean.valueOf(this.alwaysDenied((Throwable)error));
   }

   public final boolean alwaysDenied(Throwable it) {
      return false;
   }

   public static final ShellErrorToFalse INSTANCE = new ShellErrorToFalse();
}
