/*
 * Stateless destination with a shared INSTANCE whose nested RouteFactory resolves it to an
 * activity intent rather than a fragment. The factory builds a VIEW intent for a fixed store
 * listing URI. When that intent is started, the system picks an app that handles the link.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallazo.compass.ActivityRouteFactory;
import com.rallazo.compass.Destination;

@Destination
@com.rallazo.compass.RouteFactory
public final class HideNavBarPlayStorePageDestination {

  public static final HideNavBarPlayStorePageDestination INSTANCE;

  private HideNavBarPlayStorePageDestination() {
  }

  static {
    HideNavBarPlayStorePageDestination hideNavBarPlayStorePageDestination = new HideNavBarPlayStorePageDestination();
    INSTANCE = hideNavBarPlayStorePageDestination;
  }

  public final static class RouteFactory implements ActivityRouteFactory<HideNavBarPlayStorePageDestination> {

    public final static HideNavBarPlayStorePageDestination.RouteFactory INSTANCE = new RouteFactory();

    private RouteFactory() {
    }

    @Override
    public Intent createActivityIntent(Context context, HideNavBarPlayStorePageDestination destination) {
      // Neither the context nor the destination carries data, so the same URI is used on every
      // call.
      String playStoreUri = "https://play.google.com/store/apps/details?id=com.rallazo.hidenavbar";
      Uri uri = Uri.parse(playStoreUri);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      return intent;
    }
  }
}
