/*
 * Builds a GesturesStore for the injection framework. When invoked with a definition context and
 * parameters, it looks up the SharedPreferences component registered under PrefsQualifier and
 * passes it to the store's constructor.
 */
package com.rallazo.vivid.data.gestures;

import android.content.SharedPreferences;

import com.rallazo.injection.DefinitionContext;
import com.rallazo.injection.Parameters;
import com.rallazo.injection.ScopedComponent;
import com.rallazo.vivid.app.PrefsQualifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class Creator extends Lambda implements Function2 {

   /**
    * Shared instance, handed to the binding built in GesturesStore__Factory.
    */
   public static final Creator INSTANCE = new Creator();

   Creator(){
      super(2);
   }

   public final GesturesStore create(DefinitionContext receiver, Parameters it) {
      // Casts the receiver to ScopedComponent, so any other context type fails here; the
      // parameters argument is not read.
      return new GesturesStore((SharedPreferences)((ScopedComponent)receiver).getComponent().get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), PrefsQualifier.INSTANCE, null));
   }

   @Override
   public Object invoke(Object receiver, Object parameters) {
      return this.create((DefinitionContext)receiver, (Parameters)parameters);
   }

}
