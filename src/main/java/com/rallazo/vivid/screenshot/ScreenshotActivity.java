/*
 * Obtains the storage permission and then the user's screen-capture consent, hands the consent
 * result to ScreenshotService, and closes itself. onCreate either asks for WRITE_EXTERNAL_STORAGE
 * or goes straight to requestScreenCapture. The permission callback re-enters that same capture
 * path. Failures show a toast through failed(). Each path that ends the activity calls the
 * overridden finish, which drops the exit animation.
 */
package com.rallazo.vivid.screenshot;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.rallazo.essentials.ui.base.EsActivity;
import com.rallazo.oneplusgestures.R;

public final class ScreenshotActivity extends EsActivity {

  private static final int REQUEST_CODE_SCREEN_CAPTURE = 12345;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // Before Android M the storage permission is granted at install time, so only newer devices
     // need the runtime request; the callback ignores the request code 1234.
     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
        this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
     } else {
        this.requestScreenCapture();
     }

  }

  private boolean hasStoragePermission() {
     return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
             == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
     // The request code and grantResults are ignored; the permission is checked again directly, so
     // a denied dialog ends in failed().
     if(hasStoragePermission()) {
        this.requestScreenCapture();
     } else {
        failed();
     }

  }

  private void requestScreenCapture() {
     // Any exception here, including one from a missing MediaProjectionManager, ends the activity
     // through failed() instead of crashing it.
     try {
        MediaProjectionManager mediaProjectionManager = getSystemService(MediaProjectionManager.class);
        // The request code must match the one checked in onActivityResult.
        this.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE);
     } catch(Exception e) {
        failed();
     }

  }

  private void failed() {
     Toast.makeText(this, R.string.msg_failed_to_take_screenshot, Toast.LENGTH_SHORT).show();
     this.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     if(requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
        // A null data intent, as when consent is refused, finishes quietly without the failure
        // toast; otherwise resultCode is passed on unchecked.
        if(data != null) {
           ScreenshotService.Companion.takeScreenshot(this, resultCode, data);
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
}
