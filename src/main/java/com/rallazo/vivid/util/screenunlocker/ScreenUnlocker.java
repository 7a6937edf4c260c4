/*
 * Runs a caller's block once the device is unlocked, or at once if the keyguard is already down.
 * When the device is locked, it builds a chain on a broadcast from broadcastFactory, whose steps
 * are SuccessExtractor, TruthyFilter, a fresh keyguard check and UnlockCallback. Only then does it
 * start the unlock activity.
 */
package com.rallazo.vivid.util.screenunlocker;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;

import b.b.d.e;
import b.b.d.f;
import b.b.d.j;
import b.b.f_2;

import c.e.a.a_2;
import c.e.b.k;
import c.v;

import com.rallazo.essentials.util.BroadcastFactory;

import java.util.concurrent.TimeUnit;

public final class ScreenUnlocker {

    private final BroadcastFactory broadcastFactory;
    private final Context context;
    private final KeyguardManager keyguardManager;

    @SuppressLint("CheckResult")
    public final void unlock(a_2<v> block) {
        k.b(block, "block");
        // The lock state is checked at call time; an unlocked device runs the block synchronously
        // on the calling thread.
        if (keyguardManager.isKeyguardLocked()) {
            // wait up to ten seconds for the unlock activity's result and run the block on success
            broadcastFactory.a("com.example.oneplusgestures.UNLOCK_SCREEN_RESULT").b((f_2) com.rallazo.j.a_2.a(v.a).c(10L, TimeUnit.SECONDS)).b(1L).c((f)SuccessExtractor.instance).a((j)TruthyFilter.instance).a((j)new j() {
                @Override
                public boolean a(Object value) {
                    return !keyguardManager.isKeyguardLocked();
                }
            }).c((e)new UnlockCallback(block)); UnlockScreenActivity.Companion.launch(this.context);
    } else

    {
        block.j_();
    }
}

public ScreenUnlocker(BroadcastFactory broadcastFactory, Context context, KeyguardManager keyguardManager) {
        k.b(broadcastFactory, "broadcastFactory");
        k.b(context, "context");
        k.b(keyguardManager, "keyguardManager");
        this.broadcastFactory = broadcastFactory;
        this.context = context;
        this.keyguardManager = keyguardManager;
    }
}
