/*
 * Sets up a fragment transaction with horizontal slide animations for forward navigation, and the
 * reverse slides when the back stack is popped, whatever the destination type.
 */
package com.rallazo.essentials.ui.traveler.detour;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rallazo.compass.FragmentDetour;
import com.rallazo.essentials.AppResources;

import kotlin.jvm.internal.Intrinsics;

public class HorizontalDetour implements FragmentDetour<Object> {
    @Override public void setupTransaction(Object destination, Fragment currentFragment, Fragment nextFragment, FragmentTransaction transaction) {
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        Intrinsics.checkParameterIsNotNull(nextFragment, "nextFragment");
        Intrinsics.checkParameterIsNotNull(transaction, "transaction");
        // The arguments go enter, exit, popEnter, popExit: going forward, the new fragment enters
        // from the right and the old leaves to the left, and going back reverses the direction.
        transaction.setCustomAnimations(AppResources.Anim.slide_in_right, AppResources.Anim.slide_out_left, AppResources.Anim.slide_in_left, AppResources.Anim.slide_out_right);
    }
}
