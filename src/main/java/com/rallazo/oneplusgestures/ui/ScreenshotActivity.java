/*
 * Runs a short-lived screen capture flow with no exit animation. On start it makes sure
 * WRITE_EXTERNAL_STORAGE is held, requesting it on API 23 and above when missing, then launches
 * the system capture intent from MediaProjectionManager. The capture result is forwarded to
 * ScreenshotService, and the activity finishes after that result, a refused permission or a failed
 * launch.
 */
package com.rallazo.oneplusgestures.ui;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import c.e.b.t;
import c.e_2;

import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.ScreenshotService;

public final class ScreenshotActivity extends com.rallazo.essentials.ui.a.a_2 {
  @Deprecated
  public static final Companion Companion = new Companion();
  private final e_2 mediaProjectionManager = com.rallazo.a.r.b(this, t.a(MediaProjectionManager.class), (String) null, null);

  private final MediaProjectionManager getMediaProjectionManager() {
    e_2 delegate = this.mediaProjectionManager;
    return (MediaProjectionManager)delegate.a();
  }

  private final void startScreenCapture() {
    try {
      // Request code 12345 ties the answer to onActivityResult; if the intent cannot be created or
      // started, the failure message is shown and the activity closes instead of waiting.
      this.startActivityForResult(this.getMediaProjectionManager().createScreenCaptureIntent(), 12345);
    } catch (Exception e) {
      com.rallazo.essentials.util.a.k.a((Context)this, R.string.msg_failed_to_take_screenshot, new Object[0]);
      this.finish();
    }

  }

  @Override
  public void finish() {
    // Passing 0 for both animations removes the transition each time the activity closes.
    this.overridePendingTransition(0, 0);
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 12345) {
      // Only a non-null data Intent is forwarded, together with resultCode as received; with null
      // data no service starts, but the activity still finishes.
      if (data != null) {
        ScreenshotService.Companion.start((Context)this, resultCode, data);
      }

      this.finish();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= 23 && !com.rallazo.kommon.b.b.a_2.a((Context) this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
      this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1234);
    } else {
      this.startScreenCapture();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The permission is re-checked directly instead of reading grantResults or requestCode, so the
    // outcome depends only on the current grant.
    if (com.rallazo.kommon.b.b.a_2.a((Context)this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
      this.startScreenCapture();
    } else {
      com.rallazo.essentials.util.a.k.a((Context)this, R.string.msg_failed_to_take_screenshot, new Object[0]);
      this.finish();
    }

  }

  private static final class Companion {
  }
}
