/*
 * Turns each received Intent into its action string, so the service's handler can branch on the
 * action; INSTANCE is the shared mapper.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Intent;

 final class IntentActionMapper<T, R> implements b.b.d.f {

 public static final IntentActionMapper INSTANCE = new IntentActionMapper();

 @Override
 public Object a(Object o) {
  return extractAction((Intent) o);
 }

 public final String extractAction(Intent intent) {
  c.e.b.k.b(intent, "it");
  String action = intent.getAction();
  if (action == null) {
   c.e.b.k.a();
  }
  return action;
 }
 }
