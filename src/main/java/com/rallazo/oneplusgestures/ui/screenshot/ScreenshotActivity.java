/*
 * Obtains screen capture consent for ScreenshotService: on Android M and later it first asks for
 * external storage write access, then launches the MediaProjection consent screen and forwards its
 * result code and data to ScreenshotService.Companion.startCapture. The flow ends by finishing the
 * activity, with an error toast when the permission or the capture request fails.
 */
package com.rallazo.oneplusgestures.ui.screenshot;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.oneplusgestures.R;
import com.rallazo.oneplusgestures.data.service.ScreenshotService;

import es.dmoral.toasty.Toasty;

public final class ScreenshotActivity extends BaseActivity implements com.rallazo.essentials.util.c.b_2.c_2 {

    private static final class Companion {
        private Companion() {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here defers the capture request to onRequestPermissionsResult, which runs once
        // the user answers the permission dialog.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1234);
            return;
        }

        requestScreenCapture();
    }

    private void requestScreenCapture() {
        try {
            // Any exception, including a null manager from getSystemService, ends in the error
            // toast and finish instead of a crash.
            MediaProjectionManager mgr = ContextCompat.getSystemService(this, MediaProjectionManager.class);
            startActivityForResult(mgr.createScreenCaptureIntent(), 12345);
        } catch (Exception e) {
            Toasty.error(this, getString(R.string.msg_failed_to_take_screenshot)).show();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant array are not consulted; the permission is checked again
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            requestScreenCapture();
        } else {
            int errorMsgRes = R.string.msg_failed_to_take_screenshot;
            Toasty.error(this, getString(errorMsgRes)).show();
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without data no capture is started, but the activity still closes;
        // overridePendingTransition(0, 0) suppresses the exit animation.
        if (requestCode == 12345) {
            if (data != null) {
                ScreenshotService.Companion.startCapture(this, resultCode, data);
            }
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Deprecated
    public static final Companion Companion = new Companion();
}
