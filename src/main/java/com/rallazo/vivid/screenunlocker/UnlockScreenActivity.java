/*
 * Dismisses the keyguard on behalf of a caller that is not an activity, and reports the outcome as
 * a package-local broadcast with a boolean success extra. From Android O it relies on
 * KeyguardManager's dismiss callback. On older versions it sets the window flag and takes the
 * first screen-related broadcast as the verdict. finishWithResult both broadcasts and finishes,
 * and each outcome goes through it. The pre-O receiver is tied to the activity's lifetime through
 * onDestroy.
 */
package com.rallazo.vivid.screenunlocker;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.rallazo.essentials.ui.base.EsActivity;

import java.util.Objects;

import timber.log.Timber;

public final class UnlockScreenActivity extends EsActivity {

    public static final String ACTION_UNLOCK_SCREEN_RESULT = "com.rallazo.vivid.UNLOCK_SCREEN_RESULT";
    public static final String EXTRA_SUCCESS = "success";

    /**
     * Process-wide counter bumped by each unlock call, so each launched intent carries a larger
     * result_code than the one before it.
     */
    private static int resultCode;

    private BroadcastReceiver screenReceiver;

    public static void unlock(Context context) {
        Intent intent = new Intent(context, UnlockScreenActivity.class);
        resultCode++;
        intent.putExtra("result_code", resultCode);
        // Needed because unlock can be called with a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void finishWithResult(boolean success) {
        log("finish with result " + success);
        Intent intent = new Intent(ACTION_UNLOCK_SCREEN_RESULT);
        // Restricting the broadcast to this package keeps the result from reaching other apps.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_SUCCESS, success);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            // All three callback outcomes end the activity; only a successful dismissal reports
            // true.
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissCancelled() {
                    super.onDismissCancelled();
                    log("on dismiss canceled");
                    finishWithResult(false);
                }

                @Override
                public void onDismissError() {
                    super.onDismissError();
                    log("on dismiss error");
                    finishWithResult(false);
                }

                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    log("on dismiss success");
                    finishWithResult(true);
                }
            });
        } else {
            log("add flags");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // the first screen broadcast decides the result: success only once the user is present
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Once a result has been sent the activity is finishing, so later screen
                    // events are dropped instead of broadcasting a second, possibly contradictory
                    // result.
                    if (isFinishing()) return;
                    finishWithResult(Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT));
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // the receiver lives as long as this activity
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        super.onDestroy();
    }

    private static void log(String message) {
        // Logging is skipped when no Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.d(message);
        }
    }
}
