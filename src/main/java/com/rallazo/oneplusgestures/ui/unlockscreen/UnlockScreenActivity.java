/*
 * Asks the system to dismiss the keyguard and reports the outcome by broadcasting
 * "com.example.oneplusgestures.UNLOCK_SCREEN_RESULT" with a boolean "success" extra, then
 * finishes. On Android O and later the outcome comes from the KeyguardDismissCallback; on older
 * versions the window flag FLAG_DISMISS_KEYGUARD is set and the outcome is taken from the next
 * screen or user-present broadcast. Callers start it through Companion.start, which tags each
 * launch with a counter.
 */
package com.rallazo.oneplusgestures.ui.unlockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.rallazo.essentials.ui.base.BaseActivity;
import com.rallazo.essentials.util.BroadcastFactory;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class UnlockScreenActivity extends BaseActivity implements com.rallazo.essentials.util.c.b_2.c_2 {

    /**
     * Shared by all launches in the process; start increments it before use, so the first launch
     * carries 1, the second 2, and so on.
     */
    private static int requestCode;

    public static final class Companion {
        private Companion() { }

        public final void start(Context context) {
            Intent intent = new Intent(context, UnlockScreenActivity.class);
            intent.putExtra("result_code",
                    ++UnlockScreenActivity.requestCode);
            // NEW_TASK lets start be called from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Must be set before onCreate on pre-O devices, where it supplies the broadcast stream.
     */
    public BroadcastFactory broadcastFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager km = ContextCompat.getSystemService(this, KeyguardManager.class);
            km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                // Only success reports true; cancel and error both send false, so receivers of the
                // result cannot tell those two apart.
                @Override
                public void onDismissCancelled() {
                    super.onDismissCancelled();
                    if (g.a.a_2.a() > 0) {
                        g.a.a_2.a((Throwable) null, "on dismiss canceled");
                    }
                    UnlockScreenActivity.this.finishWithResult(false);
                }

                @Override
                public void onDismissError() {
                    super.onDismissError();
                    if (g.a.a_2.a() > 0) {
                        g.a.a_2.a((Throwable) null, "on dismiss error");
                    }
                    UnlockScreenActivity.this.finishWithResult(false);
                }

                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    if (g.a.a_2.a() > 0) {
                        g.a.a_2.a((Throwable) null, "on dismiss success");
                    }
                    UnlockScreenActivity.this.finishWithResult(true);
                }
            });
        } else {
            if (g.a.a_2.a() > 0) {
                g.a.a_2.a((Throwable) null, "add flags");
            }
            // dismiss by window flag and finish on the next screen event, successful once the user is present
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // Observed on the main thread so finishWithResult and finish run there; SCREEN_OFF or
            // SCREEN_ON yields false and USER_PRESENT yields true.
            broadcastFactory.create(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON,
                    Intent.ACTION_USER_PRESENT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.<Intent>autoDisposable(o()))
                    .subscribe(intent ->
                            finishWithResult(
                                    Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
                    );
        }
    }

    private void finishWithResult(boolean success) {
        if (g.a.a_2.a() > 0) {
            g.a.a_2.a((Throwable) null, "finish with result " + success);
        }
        // The broadcast is sent before finish and carries no request code, so a listener can match
        // results by action only.
        Intent intent = new Intent("com.example.oneplusgestures.UNLOCK_SCREEN_RESULT");
        intent.putExtra("success", success);
        sendBroadcast(intent);
        finish();
    }

    public static final Companion Companion = new Companion();
}
