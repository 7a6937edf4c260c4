package com.rallazo.vivid.util.screenshot;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import c.e.b.k;
import c.e.b.u;
import c.e.b.w;
import c.e_2;
import c.f_2;
import c.h.g;

import com.rallazo.c.ag;
import com.rallazo.essentials.util.a.n;

/**
 * Gets storage permission on API 23 and up, then screen capture consent, and hands the grant to
 * ScreenshotService. Every path ends in finish().
 */
public final class ScreenshotActivity extends com.rallazo.essentials.ui.a.a_2 {

  static final g[] propertyDelegates = {(g) w.a(new u(w.a(ScreenshotActivity.class), "mediaProjectionManager",
          "getMediaProjectionManager()Landroid/media/projection/MediaProjectionManager;"))};
  
  @Deprecated public static final Companion companion = new Companion(null);
  
  private final e_2 mediaProjectionManagerLazy =
     f_2.a((c.e.a.a_2)(new MediaProjectionManagerProvider(this, (ag) null, (c.e.a.a_2) null)));

  private final MediaProjectionManager getMediaProjectionManager() {
     e_2 lazy = this.mediaProjectionManagerLazy;
     g property = propertyDelegates[0];

     return (MediaProjectionManager)lazy.a();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // Runtime permission requests exist only from API 23, so older versions go straight to the
     // capture request.
     if(Build.VERSION.SDK_INT >= 23 && !com.rallazo.kommon.b.c.a_2.a(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
        this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1234);
     } else {
        this.requestScreenCapture();
     }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     k.b(permissions, "permissions");
     k.b(grantResults, "grantResults");
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
     // Reads the current grant rather than grantResults. A refusal shows the failure message and
     // closes.
     if(com.rallazo.kommon.b.c.a_2.a(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
        this.requestScreenCapture();
     } else {
        n.a(this, com.rallazo.oneplusgestures.R.string.msg_failed_to_take_screenshot, new Object[0]);
        this.finish();
     }

  }

  private final void requestScreenCapture() {
     try {
        // 12345 must match the request code checked in onActivityResult.
        this.startActivityForResult(this.getMediaProjectionManager().createScreenCaptureIntent(), 12345);
     } catch(Exception e) {
        n.a(this, com.rallazo.oneplusgestures.R.string.msg_failed_to_take_screenshot, new Object[0]);
        this.finish();
     }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     if(requestCode == 12345) {
        // Without result data no service starts. resultCode is passed on unchecked.
        if(data != null) {
           ScreenshotService.Companion.start((Context)this, resultCode, data);
        }

        this.finish();
     }

  }

  @Override
  public void finish() {
     // close without an exit animation
     this.overridePendingTransition(0, 0);
     super.finish();
  }

  private static final class Companion {
     private Companion() {
     }

     public Companion(c.e.b.g constructorMarker) {
        this();
     }
  }
}
