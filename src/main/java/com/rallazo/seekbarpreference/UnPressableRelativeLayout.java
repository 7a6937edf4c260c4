/*
 * A RelativeLayout whose own pressed state is not passed down, so child views keep their normal
 * look while the layout is pressed.
 */
package com.rallazo.seekbarpreference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class UnPressableRelativeLayout extends RelativeLayout {

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // keeps the pressed state from reaching the children
    }

    public UnPressableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For creation in code; passes null attributes.
     */
    public UnPressableRelativeLayout(Context context) {
        this(context, (AttributeSet) null);
    }
}
