/*
 * Wraps the system settings keys haptic_feedback_enabled and sound_effects_enabled as i<Integer>
 * handles built once from com.rallazo.e.d_2. Each call passes i.a_2.SYSTEM, 0, 4 and null, and the
 * getters return the same handles every time.
 */
package com.rallazo.oneplusgestures.data;

import com.rallazo.e.i;

public final class Settings {

    private final i<Integer> hapticFeedbackEnabled;
    private final i<Integer> soundEffectsEnabled;

    public Settings(com.rallazo.e.d_2 systemSettings) {
        hapticFeedbackEnabled = com.rallazo.e.d_2.a_2.a(systemSettings, "haptic_feedback_enabled",
                i.a_2.SYSTEM, 0, 4, null);
        soundEffectsEnabled = com.rallazo.e.d_2.a_2.a(systemSettings, "sound_effects_enabled",
                i.a_2.SYSTEM, 0, 4, null);
    }

    public final i<Integer> getHapticFeedbackEnabled() {
        return hapticFeedbackEnabled;
    }

    public final i<Integer> getSoundEffectsEnabled() {
        return soundEffectsEnabled;
    }

}
