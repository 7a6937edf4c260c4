/*
 * Screen state, where entries stay Uninitialized until loading starts.
 */
package com.rallazo.vivid.blacklist

import com.rallazo.essentials.util.Async
import com.rallazo.essentials.util.Uninitialized

data class UserBlacklistState(
  val entries: Async<List<AppBlacklistEntry>> = Uninitialized
)
