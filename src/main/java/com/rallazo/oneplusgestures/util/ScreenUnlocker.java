/*
 * Runs a caller's block once the device is unlocked. unlock checks the keyguard; if it is locked,
 * unlock passes an unlock-result action to broadcastFactory, chains lambdas that read the
 * "success" extra and then call the block, and starts UnlockScreenActivity; if it is not locked,
 * the block runs at once.
 */
package com.rallazo.oneplusgestures.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.oneplusgestures.ui.UnlockScreenActivity;

import java.util.concurrent.TimeUnit;

public final class ScreenUnlocker {

  public ScreenUnlocker(BroadcastFactory broadcastFactory,
                        Context context,
                        KeyguardManager keyguardManager) {
    this.broadcastFactory = broadcastFactory;
    this.context = context;
    this.keyguardManager = keyguardManager;
  }

  private final BroadcastFactory broadcastFactory;
  private final Context context;
  private final KeyguardManager keyguardManager;

  /**
   * The chain's return value is dropped, hence the lint suppression. In the locked branch unlock
   * returns before the block runs, so callers must not rely on the block's effects right after the
   * call.
   */
  @SuppressLint("CheckResult")
  public void unlock(Function0<Unit> block) {
    if (keyguardManager.isKeyguardLocked()) {
      // waits up to 10 seconds for the first unlock result and runs the block only on success
      broadcastFactory.a("com.example.oneplusgestures.UNLOCK_SCREEN_RESULT")
          .b(com.rallazo.e.a_2.a(Unit.INSTANCE).b(10L, TimeUnit.SECONDS))
          .b(1L)
          .b((Intent intent) -> intent.getBooleanExtra("success", false))
          .a((Boolean it) -> it)
          .a((Boolean result) -> block.invoke());

        // The chain is built before this call, so it already exists when the activity starts.
        UnlockScreenActivity.Companion.start(context);
    } else {
      // Keyguard not locked: the block runs synchronously on the calling thread.
      block.invoke();
    }
  }
}
