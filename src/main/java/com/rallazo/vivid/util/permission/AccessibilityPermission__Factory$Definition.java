/*
 * Builds an AccessibilityPermission each time the dependency container asks for one, acting as the
 * definition function attached to its binding. The receiver is cast to ScopedComponent. An
 * ActivityManager and a Context are then looked up from its component by Kotlin class, with no
 * qualifier and no parameters, and passed to the constructor in that order.
 */
package com.rallazo.vivid.util.permission;

import android.app.ActivityManager;
import android.content.Context;

import com.rallazo.di.DefinitionContext;
import com.rallazo.di.Parameters;
import com.rallazo.di.Qualifier;
import com.rallazo.di.ScopedComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class AccessibilityPermission__Factory$Definition extends Lambda implements Function2 {
    
    public static final AccessibilityPermission__Factory$Definition INSTANCE = new AccessibilityPermission__Factory$Definition();
    
    AccessibilityPermission__Factory$Definition() {
        // The 2 is the function's arity, matching the receiver and parameters that invoke takes.
        super(2);
    }
    
    public final AccessibilityPermission invoke(DefinitionContext receiver, Parameters it) {
        ScopedComponent scopedComponent = (ScopedComponent) receiver;
        Qualifier qualifier = null;
        Function0 parameters = null;
        ActivityManager manager = (ActivityManager) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(ActivityManager.class), qualifier, parameters);
        Context context = (Context) scopedComponent.getComponent().get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, parameters);
        return new AccessibilityPermission(manager, context);
    }
    
    @Override
    public Object invoke(Object receiver, Object it) {
        // This is the untyped entry point required by Function2; it casts both arguments and
        // delegates, so an argument of the wrong type raises ClassCastException.
        return invoke((DefinitionContext) receiver, (Parameters) it);
    }
}
