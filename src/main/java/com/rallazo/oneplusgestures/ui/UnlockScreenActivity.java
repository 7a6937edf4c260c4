/*
 * Dismisses the keyguard and reports whether the user got past it by broadcasting the
 * UNLOCK_SCREEN_RESULT action with a boolean "success" extra, then finishing. On API 26 and above
 * it asks KeyguardManager to dismiss the keyguard and maps the three callbacks to a result. Below
 * that it sets a window flag and waits for the first screen or user-present broadcast. Callers
 * start it through Companion.launch, which bumps a process-wide counter.
 */
package com.rallazo.oneplusgestures.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import c.e.b.t;
import c.e_2;

import com.rallazo.essentials.util.BroadcastFactory;

public final class UnlockScreenActivity extends com.rallazo.essentials.ui.a.a_2 {
  private final e_2 broadcastFactory = com.rallazo.a.r.b(this, t.a(BroadcastFactory.class), (String) null, null);
  private final e_2 keyguardManager = com.rallazo.a.r.b(this, t.a(KeyguardManager.class), (String) null, null);
  public static final UnlockScreenActivity.Companion Companion = new UnlockScreenActivity.Companion((c.e.b.g)null);
  private static int requestCode;

  /**
   * Every outcome path goes through here to sendResult, so the broadcast and the finish happen in
   * one place.
   */
  public static final void finishWithResult(UnlockScreenActivity $this, boolean success) {
    $this.sendResult(success);
  }

  private final void sendResult(boolean success) {
    Throwable throwable = (Throwable)null;
    // The log message is built and written only when a_2.a() returns a positive value, so the
    // string concatenation is skipped otherwise.
    if (d.a.a_2.a() > 0) {
      d.a.a_2.a(throwable, "finish with result " + success);
    }

    Intent intent = new Intent("com.rallazo.oneplusgestures.UNLOCK_SCREEN_RESULT");
    intent.putExtra("success", success);
    this.sendBroadcast(intent);
    this.finish();
  }

  private final BroadcastFactory getBroadcastFactory() {
    e_2 delegate = this.broadcastFactory;
    return (BroadcastFactory)delegate.a();
  }

  private final KeyguardManager getKeyguardManager() {
    e_2 delegate = this.keyguardManager;
    return (KeyguardManager)delegate.a();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= 26) {
      // Cancelled and error callbacks both report false; only onDismissSucceeded reports true.
      this.getKeyguardManager().requestDismissKeyguard((Activity)this, new KeyguardManager.KeyguardDismissCallback() {
        @Override
        public void onDismissCancelled() {
          super.onDismissCancelled();
          Throwable throwable = (Throwable)null;
          if (d.a.a_2.a() > 0) {
            d.a.a_2.a(throwable, "on dismiss canceled");
          }

          finishWithResult(UnlockScreenActivity.this, false);
        }

        @Override
        public void onDismissError() {
          super.onDismissError();
          Throwable throwable = (Throwable)null;
          if (d.a.a_2.a() > 0) {
            d.a.a_2.a(throwable, "on dismiss error");
          }

          finishWithResult(UnlockScreenActivity.this, false);
        }

        @Override
        public void onDismissSucceeded() {
          super.onDismissSucceeded();
          Throwable throwable = (Throwable)null;
          if (d.a.a_2.a() > 0) {
            d.a.a_2.a(throwable, "on dismiss success");
          }

          finishWithResult(UnlockScreenActivity.this, true);
        }
      });
    } else {
      Throwable throwable = (Throwable)null;
      if (d.a.a_2.a() > 0) {
        d.a.a_2.a(throwable, "add flags");
      }

      // dismiss the keyguard on older platform versions
      this.getWindow().addFlags(4194304);
      // Any of the three actions ends the wait. USER_PRESENT reports true, while SCREEN_OFF or
      // SCREEN_ON arriving first reports false, so turning the screen off before unlocking counts
      // as a failure.
      b.b.b.b_2 disposable = this.getBroadcastFactory().a(new String[]{"android.intent.action.SCREEN_OFF", "android.intent.action.SCREEN_ON", "android.intent.action.USER_PRESENT"}).a(com.rallazo.essentials.util.a.j.c()).a((b.b.d.e)(new b.b.d.e<Intent>() {
        @Override
        public final void a(Intent it) {
          UnlockScreenActivity activity = UnlockScreenActivity.this;
          boolean userPresent = c.e.b.j.a(it.getAction(), "android.intent.action.USER_PRESENT");
          finishWithResult(activity, userPresent);
        }
      }));
      // The subscription is bound to this activity's lifecycle through the scopes helper instead
      // of being disposed by hand.
      com.rallazo.scopes.d.a_2.a(disposable, com.rallazo.scopes.android.lifecycle.c_2.a(this));
    }
  }

  public static final int getRequestCode() {
    return requestCode;
  }

  public static final void setRequestCode(int value) {
        requestCode = value;
    }

  public static final class Companion {
    public final void launch(Context context) {
      Intent intent = new Intent(context, UnlockScreenActivity.class);
      // The counter is static and never reset, so it grows across launches within the process:
      // starting from 0, the first launch stores 1 and the second stores 2 in the "result_code"
      // extra.
      UnlockScreenActivity.setRequestCode(UnlockScreenActivity.getRequestCode() + 1);
      intent.putExtra("result_code", UnlockScreenActivity.getRequestCode());
      com.rallazo.kommon.b.b.f.c(intent);
      context.startActivity(intent);
    }

    private Companion() {
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one.
     */
    public Companion(c.e.b.g marker) {
      this();
    }
  }
}
