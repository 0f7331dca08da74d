package com.google.android.material.behavior.standin;

import android.view.View;

/**
 * Stands in for com.google.android.material.behavior.SwipeDismissBehavior, whose swipeDirection
 * field the copied drag callback reads.
 */
public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;
    public int swipeDirection = SWIPE_DIRECTION_ANY;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
