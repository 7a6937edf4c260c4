/*
 * Exposes the shared InstallHideNavBarDestination__Serializer through get(), so bundle conversion
 * for InstallHideNavBarDestination uses that one instance.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.CompassSerializerProvider;

public final class InstallHideNavBarDestination__SerializerProvider implements CompassSerializerProvider {
    public static final InstallHideNavBarDestination__SerializerProvider INSTANCE = new InstallHideNavBarDestination__SerializerProvider();

    private InstallHideNavBarDestination__SerializerProvider() {
    }

    public static final InstallHideNavBarDestination__Serializer get() {
        return InstallHideNavBarDestination__Serializer.INSTANCE;
    }
}
