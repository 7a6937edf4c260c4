/*
 * Sets up a fragment transaction so the incoming fragment fades in and the outgoing one fades out,
 * whatever the destination type.
 */
package com.rallazo.essentials.ui.traveler.detour;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rallazo.compass.FragmentDetour;
import com.rallazo.essentials.AppResources;

import kotlin.jvm.internal.Intrinsics;

public class FadeDetour implements FragmentDetour<Object> {
    @Override public void setupTransaction(Object destination, Fragment currentFragment, Fragment nextFragment, FragmentTransaction transaction) {
        // Kotlin null checks throw on a null destination, next fragment or transaction;
        // currentFragment is not checked.
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        Intrinsics.checkParameterIsNotNull(nextFragment, "nextFragment");
        Intrinsics.checkParameterIsNotNull(transaction, "transaction");
        // Only enter and exit animations are given, so popping this entry off the back stack plays
        // no custom animation.
        transaction.setCustomAnimations(AppResources.Anim.fade_in, AppResources.Anim.fade_out);
    }
}
