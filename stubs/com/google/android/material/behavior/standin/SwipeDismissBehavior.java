package com.google.android.material.behavior.standin;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener;

/**
 * Stands in for com.google.android.material.behavior.SwipeDismissBehavior, whose swipeDirection
 * field the copied drag callback reads; also requestingDisallowInterceptTouchEvent (ignoring
 * intercepts while a parent is told), alphaStartSwipeDistance and alphaEndSwipeDistance (the
 * alpha fade's start and end as fractions of the width), the drag helper and the dismiss listener.
 */
public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    public boolean requestingDisallowInterceptTouchEvent;
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;
    public ViewDragHelper viewDragHelper;
    public OnDismissListener listener;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
