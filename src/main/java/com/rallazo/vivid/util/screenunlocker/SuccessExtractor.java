/*
 * Maps an incoming Intent to its boolean "success" extra, the key that
 * UnlockScreenActivity.EXTRA_SUCCESS writes; an intent without the extra yields false.
 */
package com.rallazo.vivid.util.screenunlocker;

import android.content.Intent;

import b.b.d.f;

import c.e.b.k;

final class SuccessExtractor<T, R> implements f<T, R> {

  public static final SuccessExtractor instance = new SuccessExtractor();

  @Override
  public Object a(Object value) {
      return extractSuccess((Intent) value);
  }

  public final boolean extractSuccess(Intent it) {
      k.b(it, "it");
      return it.getBooleanExtra("success", false);
  }

}
