/*
 * Emits the current screen state on subscribe, then again on each screen-off, screen-on or
 * user-present broadcast.
 */
package com.rallazo.vivid.util

import android.app.KeyguardManager
import android.content.Intent
import com.rallazo.essentials.util.BroadcastFactory
import com.rallazo.injekt.Inject
import io.reactivex.Observable

@Inject
class ScreenStateProvider(
  private val broadcastFactory: BroadcastFactory,
  private val keyguardManager: KeyguardManager,
  private val screenStateProvider: com.rallazo.essentials.hidenavbar.ScreenStateProvider
) {

  /**
   * Broadcasts only trigger a re-read. The state comes from the system rather than the intent, so
   * the same state can be emitted twice in a row.
   */
  fun observeScreenState(): Observable<ScreenState> = broadcastFactory.create(
    Intent.ACTION_SCREEN_OFF,
    Intent.ACTION_SCREEN_ON,
    Intent.ACTION_USER_PRESENT
  )
    .map { currentScreenState }
    .startWith(currentScreenState)

  private val currentScreenState: ScreenState
    get() = when {
      // Off is checked first: a locked screen that is off reports OFF. LOCKED means the screen is
      // on and the keyguard is locked.
      !screenStateProvider.isScreenOn -> ScreenState.OFF
      keyguardManager.isKeyguardLocked -> ScreenState.LOCKED
      else -> ScreenState.ON
    }
}
