/*
 * Turns a Boolean result into a call on SecureSettingsActivity. Method a unboxes the result and
 * passes it through dispatchPermissionResult to the activity given to the constructor, then
 * returns q.a.
 */
package com.rallazo.oneplusgestures.ui.securesettings;

import e.d.b.g_2;
import e.d.b.m;
import e.q;

final class PermissionResultHandler extends g_2 implements e.d.a.b_2 {
   @Override
   public Object a(Object result) {
      // A null result throws NullPointerException when unboxed, and a value that is not a Boolean
      // throws ClassCastException.
      this.onPermissionResult(((Boolean)result).booleanValue());
      return q.a;
   }

   public final void onPermissionResult(boolean granted) {
      SecureSettingsActivity.dispatchPermissionResult((SecureSettingsActivity)super.b, granted);
   }

   @Override
   public final String b() {
      return "handlePermissionResult";
   }

   @Override
   public final e.f.c_2 a() {
      return m.a(SecureSettingsActivity.class);
   }

   @Override
   public final String c() {
      return "handlePermissionResult(Z)V";
   }

   PermissionResultHandler(SecureSettingsActivity activity) {
      // The activity goes to the superclass here, and onPermissionResult reads it back from
      // super.b.
      super(1, (Object)activity);
   }
}
