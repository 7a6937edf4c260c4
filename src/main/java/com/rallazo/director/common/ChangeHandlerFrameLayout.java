/*
 * A FrameLayout that counts controller changes in progress and takes over touch handling while any
 * are running. Each onChangeStarted raises the count and each onChangeCompleted lowers it.
 * onInterceptTouchEvent claims every event while the count is above zero, so children receive no
 * touches until starts and completions balance again.
 */
package com.rallazo.director.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallazo.director.ChangeHandler;
import com.rallazo.director.Controller;
import com.rallazo.director.ControllerChangeListener;

/**
 * [FrameLayout] that intercepts touch events while transitions occur
 */
public class ChangeHandlerFrameLayout extends FrameLayout implements ControllerChangeListener {

  /**
   * Number of changes started but not yet completed; it returns to zero only if every start is
   * matched by a completion.
   */
  private int activeTransitions;

  public ChangeHandlerFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChangeHandlerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void onChangeStarted(Controller to, Controller from,
      boolean isPush, ViewGroup container, ChangeHandler handler) {
    activeTransitions++;
  }

  @Override public void onChangeCompleted(Controller to, Controller from,
      boolean isPush, ViewGroup container, ChangeHandler handler) {
    activeTransitions--;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    return activeTransitions > 0 || super.onInterceptTouchEvent(ev);
  }
}
