/*
 * A RelativeLayout that does not pass its pressed state down to its children.
 */
package com.rallazo.epoxyprefs.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * [RelativeLayout] that doesn't dispatch pressing
 */
public final class UnpressableRelativeLayout extends RelativeLayout {

  public UnpressableRelativeLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * Left empty, so calling setPressed on this layout changes only its own pressed state and leaves
   * its children's unchanged.
   */
  @Override protected void dispatchSetPressed(boolean pressed) {
    // nothing
  }
}
