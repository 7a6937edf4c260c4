/*
 * Builds WindowManager.LayoutParams for the gesture overlay: one full-screen set and one strip per
 * edge. Each strip's gravity, size and window type follow the current rotation, screen size and
 * Prefs. Metrics and preferences are read on every call, so params built after a rotation or a
 * settings change reflect the new values.
 */
package com.rallazo.oneplusgestures.data.gestures;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.rallazo.essentials.hidenavbar.NavBarPrefs;
import com.rallazo.oneplusgestures.data.Prefs;

public final class LayoutParamsHelper {
    private final Context context;
    private final NavBarPrefs navBarPrefs;
    private final Prefs prefs;

    public LayoutParamsHelper(Context context, NavBarPrefs navBarPrefs, Prefs prefs) {
        this.context = context;
        this.navBarPrefs = navBarPrefs;
        this.prefs = prefs;
    }

    public final WindowManager.LayoutParams createDefaultParams() {
        // Both dimensions are -1 (match parent), the format is the same -3 that createEdgeParams
        // uses, and the window type comes from getWindowType.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, getWindowType(), android.R.attr.numColumns, -3);
        return params;
    }

    public final WindowManager.LayoutParams createEdgeParams(GestureEdge edge, int rotation) {
        // Edge gravity and side are both turned by the rotation, then ORed into the final gravity
        // below.
        int gravity = EdgeRotation.rotate(edge.getGravity(), rotation);
        int side = EdgeRotation.rotate(edge.getSide(), rotation);

        // The display lookup runs only when d.a.a_2.a() is positive.
        if (d.a.a_2.a() > 0) {
            WindowManager windowManager = ContextCompat.getSystemService(this.context, WindowManager.class);
            Display display = windowManager.getDefaultDisplay();
            d.a.a_2.a((Throwable) null, "create params for " + EdgeRotation.gravityName(edge.getGravity()) + ' '
                    + "rotation is " + EdgeRotation.rotationName(display.getRotation()) + ' '
                    + "rotated is " + EdgeRotation.gravityName(gravity));
        }

        // calculate the desired size
        Resources resources = this.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        Resources resources1 = this.context.getResources();
        DisplayMetrics displayMetrics1 = resources1.getDisplayMetrics();
        int screenHeight = displayMetrics1.heightPixels;

        // The strip thickness is the activation-area height from Prefs, passed through a_2.a
        // together with the context.
        int thickness = (int) com.rallazo.kommon.b.c.a_2.a(this.context, ((Number) this.prefs.getActivationAreaHeight().d()).intValue());
        int length;
        // Example on a 1080x2340 screen with a thickness of 60: gravity 80 or 48 gives a strip 360
        // wide and 60 high. Gravity 3 first takes a length of 780, and the swap below makes it 60
        // wide and 780 high.
        if (gravity != 80 && gravity != 48) {
            length = screenHeight / 3;
        } else {
            length = screenWidth / 3;
        }

        // left and right edges are vertical
        if (gravity == 3 || gravity == 5) {
            int swap = thickness;
            thickness = length;
            length = swap;
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = length;
        layoutParams.height = thickness;
        layoutParams.gravity = gravity | side;

        layoutParams.type = this.getWindowType();

        // PixelFormat.TRANSLUCENT
        layoutParams.format = -3;

        // not focusable, not touch modal, layout in screen and inset decor
        layoutParams.flags = 65832;

        // SOFT_INPUT_ADJUST_RESIZE
        layoutParams.softInputMode = 16;
        return layoutParams;
    }

    // accessibility overlay or system error on the lock screen, else application overlay or system alert
    private final int getWindowType() {
        // Read on every call, so each new params object follows the current lock-screen setting.
        boolean showOnLockScreen = ((Boolean) this.prefs.getShowOnLockScreen().d()).booleanValue();

        if (showOnLockScreen) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                return 2032;
            }
        }

        if (showOnLockScreen) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 26) {
                return 2010;
            }
        }

        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
    }
}
