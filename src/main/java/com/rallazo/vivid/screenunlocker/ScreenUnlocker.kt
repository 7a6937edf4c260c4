/*
 * Runs a block once the screen is unlocked. When the keyguard is locked, it listens for an unlock
 * result broadcast, starts UnlockScreenActivity, and runs the block only on success.
 */
package com.rallazo.vivid.screenunlocker

import android.app.KeyguardManager
import android.content.Context
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.Inject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

@Inject
class ScreenUnlocker(
    private val broadcastFactory: BroadcastFactory,
    private val context: Context,
    private val keyguardManager: KeyguardManager
) {

    fun withUnlockedScreen(block: () -> Unit) {
        if (keyguardManager.isKeyguardLocked) {
            // The listener is set up before the unlock starts. It stops after the first broadcast
            // or after 10 seconds, and a missing or false success extra skips the block.
            broadcastFactory.create("com.rallazo.vivid.UNLOCK_SCREEN_RESULT")
                .takeUntil(Observable.just(Unit)
                    .delay(10, TimeUnit.SECONDS)
                )
                .take(1)
                .map { it.getBooleanExtra("success", false) }
                .filter { it }
                .subscribe { block() }

            UnlockScreenActivity.unlock(context)
        } else {
            block()
        }
    }

}
