package com.rallazo.vivid.util.screenunlocker;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import b.b.b.b_2;
import b.b.d.e;

import c.e.b.k;
import c.e.b.u;
import c.e.b.w;
import c.e_2;
import c.f_2;
import c.h.g;

import com.rallazo.c.ag;
import com.rallazo.essentials.util.BroadcastFactory;
import com.rallazo.essentials.util.a.m;

import java.util.Objects;

/**
 * Asks the system to dismiss the keyguard, reports the outcome as a broadcast limited to this
 * package, then closes.
 */
public final class UnlockScreenActivity extends com.rallazo.essentials.ui.a.a_2 {

    /**
     * Counts launches across the whole process and starts again from zero when the process
     * restarts.
     */
    private static int resultCode;
    static final g[] propertyDelegates = {(g) w.a(new u(w.a(UnlockScreenActivity.class), "broadcastFactory",
            "getBroadcastFactory()Lcom/rallazo/essentials/util/BroadcastFactory;")),
            (g) w.a(new u(w.a(UnlockScreenActivity.class), "keyguardManager",
            "getKeyguardManager()Landroid/app/KeyguardManager;"))};
    public static final Launcher Companion = new Launcher(null);

    private final e_2 broadcastFactoryLazy;
    private final e_2 keyguardManagerLazy;

    /**
     * The action and the "success" extra must match what ScreenUnlocker listens for and reads, or
     * its wait ends with no result.
     */
    private void finishWithResult(boolean success) {
        Throwable throwable = (Throwable) null;
        if (d.a.a_2.a() > 0) {
            d.a.a_2.a(throwable, "finish with result " + success);
        }
        Intent intent = new Intent("com.example.oneplusgestures.UNLOCK_SCREEN_RESULT");
        // Limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("success", success);
        sendBroadcast(intent);
        finish();
    }

    public static final void setResultCode(int resultCode) {
        UnlockScreenActivity.resultCode = resultCode;
    }

    public static final int getResultCode() {
        return resultCode;
    }

    private final BroadcastFactory getBroadcastFactory() {
        e_2 lazy = this.broadcastFactoryLazy;
        g property = propertyDelegates[0];
        return (BroadcastFactory) lazy.a();
    }

    private final KeyguardManager getKeyguardManager() {
        e_2 lazy = this.keyguardManagerLazy;
        g property = propertyDelegates[1];
        return (KeyguardManager) lazy.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 26 the system reports the outcome through this callback. Cancel and error both
        // count as failure.
        if (Build.VERSION.SDK_INT >= 26) {
            getKeyguardManager().requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissCancelled() {
                    super.onDismissCancelled();
                    Throwable throwable = (Throwable) null;
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a(throwable, "on dismiss canceled");
                    }
                    finishWithResult(false);
                }

                @Override
                public void onDismissError() {
                    super.onDismissError();
                    Throwable throwable = (Throwable) null;
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a(throwable, "on dismiss error");
                    }
                    finishWithResult(false);
                }

                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    Throwable throwable = (Throwable) null;
                    if (d.a.a_2.a() > 0) {
                        d.a.a_2.a(throwable, "on dismiss success");
                    }
                    finishWithResult(true);
                }
            });
        } else {
            // Below API 26 there is no dismiss callback, so the outcome is read from screen
            // broadcasts instead.
            Throwable throwable = (Throwable) null;
            if (d.a.a_2.a() > 0) {
                d.a.a_2.a(throwable, "add flags");
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // the first screen broadcast decides the result: success only once the user is present
            b_2 disposable = getBroadcastFactory().a(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON,
                    Intent.ACTION_USER_PRESENT)
                    .a(m.c()).c(new e<Intent>() {
                @Override
                public void a(Intent intent) {
                    // A screen-off or screen-on that arrives before ACTION_USER_PRESENT reports
                    // failure.
                    finishWithResult(Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT));
                }
            });
            com.rallazo.k.e.a_2.a(disposable, com.rallazo.k.a.a.b_2.a(this));
        }
    }

    public UnlockScreenActivity() {
        super();
        ag qualifier = (ag) null;
        c.e.a.a_2 params = (c.e.a.a_2) null;
        // Both providers resolve from this activity's scope with no qualifier or params.
        broadcastFactoryLazy = f_2.a((c.e.a.a_2) new BroadcastFactoryProvider(this, qualifier, params));
        keyguardManagerLazy = f_2.a((c.e.a.a_2) new KeyguardManagerProvider(this, qualifier, params));
    }

    public static final class Launcher {
        public final void launch(Context context) {
            k.b(context, "context");
            Intent intent = new Intent(context, UnlockScreenActivity.class);
            // The counter goes up before the extra is written, so the first launch carries 1 and
            // the next carries 2.
            UnlockScreenActivity.setResultCode(UnlockScreenActivity.getResultCode() + 1);
            intent.putExtra("result_code", UnlockScreenActivity.getResultCode());
            com.rallazo.kommon.b.c.e.c(intent);
            context.startActivity(intent);
        }

        private Launcher() {
        }

        public Launcher(c.e.b.g constructorMarker) {
            this();
        }
    }
}
