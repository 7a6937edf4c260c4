/*
 * Shared factory that answers every BroadcastsDestination with a fresh BroadcastsDialog fragment;
 * the destination holds no data, so the argument is ignored and a new dialog is created on each
 * call.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;

public final class BroadcastsDestination__RouteFactory implements FragmentRouteFactory<BroadcastsDestination> {

    public static final BroadcastsDestination__RouteFactory INSTANCE = new BroadcastsDestination__RouteFactory();
    private BroadcastsDestination__RouteFactory() {
    }
    
    @Override
    public Fragment createFragment(BroadcastsDestination destination) {
        return new BroadcastsDialog();
    }
}
