/*
 * Creates WindowManager.LayoutParams for the gesture windows. createDefaultParams has no edge
 * placement. createEdgeParams builds a strip along one edge, using the edge's gravity rotated by
 * gesturesRotation through GravityUtils, a thickness taken from prefs and a length of a third of a
 * screen dimension. Both methods take their window type from getWindowType, which depends only on
 * the SDK level.
 */
package com.rallazo.vivid.gestures;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.rallazo.kommon.core.content.ContextUnits;
import com.rallazo.vivid.data.Prefs;
import com.rallazo.vivid.data.gestures.GestureEdge;

public final class LayoutParamsFactory {
    private final Context context;
    private final Prefs prefs;

    public LayoutParamsFactory(Context context, Prefs prefs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(prefs, "prefs");
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * The chosen type changes at SDK level 22.
     */
    private int getWindowType() {
        return (Build.VERSION.SDK_INT >= 22) ? 2032 : 2010;
    }

    public final WindowManager.LayoutParams createDefaultParams() {
        return new WindowManager.LayoutParams(-1, -1, getWindowType(), android.R.attr.numColumns, -3);
    }

    public final WindowManager.LayoutParams createEdgeParams(GestureEdge edge, int gesturesRotation) {
        Intrinsics.checkParameterIsNotNull(edge, "edge");
        int rotatedGravity = GravityUtils.rotateGravity(edge.getGravity(), gesturesRotation);
        int rotatedVerticalGravity = GravityUtils.rotateGravity(edge.getSecondaryGravity(), gesturesRotation);

        if (d.a.a_2.a() > 0) {
            WindowManager windowManager = ContextCompat.getSystemService(this.context, WindowManager.class);
            d.a.a_2.a((Throwable) null, new StringBuilder().append("create params for ").append(GravityUtils.gravityToString(edge.getGravity())).append(' ').append("rotation is ").append(GravityUtils.rotationToString(windowManager.getDefaultDisplay().getRotation())).append(' ').append("rotated is ").append(GravityUtils.gravityToString(rotatedGravity)).toString());
        }
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        // The thickness pref goes through ContextUnits.dp and is truncated to whole pixels.
        int thickness = (int) ContextUnits.dp(this.context, ((Number) this.prefs.getEdgeThickness().get()).intValue());
        int width;
        int height;
        // The length is a third of the screen height unless the rotated gravity is 80 or 48, in
        // which case it is a third of the width. On a 1080 x 2340 screen, gravity 80 gives 360 and
        // gravity 3 gives 780.
        if (rotatedGravity != 80 && rotatedGravity != 48) {
            width = screenHeight / 3;
        } else {
            width = screenWidth / 3;
        }
        height = thickness;
        // left and right edges are tall and thin
        if (rotatedGravity == 3 || rotatedGravity == 5) {
            height = width;
            width = thickness;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        // Both the primary and the secondary gravity are rotated before being combined, so the
        // strip's position along the edge turns with it.
        params.gravity = rotatedGravity | rotatedVerticalGravity;
        params.type = getWindowType();
        params.format = -3;
        params.flags = 65832;
        params.softInputMode = 16;
        return params;
    }
}
