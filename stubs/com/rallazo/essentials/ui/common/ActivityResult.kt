// Stand-in for the maker's library com.rallazo.essentials, written from this app's calls only.
package com.rallazo.essentials.ui.common

import android.content.Intent

/** What an activity started by an [ActivityResultKey] gave back. */
class ActivityResult(val data: Intent?)

/**
 * Navigating to it starts [intent] for a result (request code [requestCode]); the answer comes
 * back as an [ActivityResult] on the results of [resultCode].
 */
class ActivityResultKey(internal val resultCode: Int, internal val intent: Intent, internal val requestCode: Int)
