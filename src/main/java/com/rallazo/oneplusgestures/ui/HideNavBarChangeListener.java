package com.rallazo.oneplusgestures.ui;

import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.oneplusgestures.ui.common.InstallHideNavBarDestination;
import com.rallazo.traveler.Navigation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Guards the hide-navigation-bar switch. Enabling it is refused while the fragment's nav bar
 * controller reports the hiding app as not installed, and the router moves to the install screen
 * instead. Disabling, or enabling with the app installed, is accepted.
 */
final class HideNavBarChangeListener extends Lambda implements Function2 {
    final PreferencesBuilder builder;

    @Override
    public Object invoke(Object preference, Object newValue) {
        return shouldHideNavBar((PreferenceModel) preference, newValue);
    }

    public final boolean shouldHideNavBar(PreferenceModel preference, Object newValue) {
        boolean hideNavBar = (Boolean) newValue;
        if (hideNavBar && !this.builder.fragment.getNavBarController().isHideNavBarInstalled()) {
            // Returning false leaves the stored value unchanged; HomeFragment likewise resets this
            // preference to false on view creation when the app is missing.
            Navigation.navigateTo(this.builder.fragment.getRouter(), InstallHideNavBarDestination.INSTANCE, null, 2, null);
            return false;
        } else {
            return true;
        }
    }

    HideNavBarChangeListener(PreferencesBuilder builder) {
        super(2);
        this.builder = builder;
    }
}
