package com.rallazo.oneplusgestures.ui;

import com.rallazo.epoxyprefs.PreferenceModel;
import com.rallazo.oneplusgestures.ui.common.PermissionDestination;
import com.rallazo.traveler.Navigation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Guards the gestures-enabled switch. Turning it on is only accepted once the fragment's
 * permission helper reports permission 5; otherwise the router moves to the permission screen for
 * that permission and the change is refused. Turning it off is always accepted.
 */
final class GesturesEnabledChangeListener extends Lambda implements Function2 {
    /**
     * Reached through configurer.builder.fragment for the permission helper and router.
     */
    final GesturesEnabledConfigurer configurer;

    @Override
    public Object invoke(Object preference, Object newValue) {
        return allowChange((PreferenceModel) preference, newValue);
    }

    public final boolean allowChange(PreferenceModel preference, Object newValue) {
        // newValue is unboxed, so a null value would throw; false skips the check and goes
        // straight to the accept branch.
        if ((Boolean) newValue && !this.configurer.builder.fragment.getPermissionHelper().hasPermission(5)) {
            // Returning false after navigating leaves the switch off; HomeFragment also resets the
            // stored value to false on view creation while the permission is missing.
            Navigation.navigateTo(this.configurer.builder.fragment.getRouter(), new PermissionDestination(5, false, 2, null), null, 2, null);
            return false;
        } else {
            return true;
        }
    }

    GesturesEnabledChangeListener(GesturesEnabledConfigurer configurer) {
        super(2);
        this.configurer = configurer;
    }
}
