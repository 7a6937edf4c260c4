/*
 * Ignores the Boolean it receives and runs the stored block each time a is called.
 */
package com.rallazo.vivid.util.screenunlocker;

import b.b.d.e;

import c.e.a.a_2;

final class UnlockCallback<T> implements e<Boolean> {

  final a_2 block;

  @Override
  public final void a(Boolean it) {
    block.j_();
  }

  UnlockCallback(a_2 block) {
      this.block = block;
  }

}
