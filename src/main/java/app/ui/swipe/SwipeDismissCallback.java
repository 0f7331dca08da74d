package app.ui.swipe;

import app.anim.SettleRunnable;

import app.ui.drag.DragCallback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.standin.SwipeDismissBehavior;

/**
 * This drag callback for SwipeDismissBehavior limits horizontal motion to the allowed direction
 * and fades the view with distance. On release it settles back or dismisses.
 */
public final class SwipeDismissCallback extends DragCallback {
    /**
     * INVALID_POINTER_ID means no pointer owns a drag. tryCaptureView relies on this.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * This is the left edge at capture. Every distance and bound is measured from it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public int getViewWidth(@NonNull View child) {
        return child.getWidth();
    }

    @Override
    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        originalLeft = capturedChild.getLeft();
        // The view has been captured, and thus a drag is about to start so stop any parents intercepting
        final ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // requestingDisallowInterceptTouchEvent is true only for the duration of this call.
            behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        behavior.getClass();
    }

    @Override
    public void onViewPositionChanged(@NonNull View child, int left, int top) {
        // alphaStartSwipeDistance and alphaEndSwipeDistance are fractions of the width. With width
        // 400, alphaStartSwipeDistance 0.1 and alphaEndSwipeDistance 0.6, alpha stays 1
        // up to 40 px and is 0 from 240 px. At 140 px alpha is 1 - 100/200 = 0.5.
        final float startAlphaSwipeDistance = child.getWidth() * behavior.alphaStartSwipeDistance;
        final float endAlphaSwipeDistance = child.getWidth() * behavior.alphaEndSwipeDistance;
        final float distance = Math.abs(left - originalLeft);

        // If alphaEndSwipeDistance is not above alphaStartSwipeDistance, the first two branches
        // cover every distance, so the division never runs with a zero span.
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            // We're within the disappear range; modify the alpha of the view
            final float alpha = Math.min(Math.max(0f, 1f - (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance)), 1f);
            child.setAlpha(alpha);
        }
    }

    @Override
    public void onViewReleased(@NonNull View child, float xvel, float yvel) {
        // Reset the active pointer ID
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        final int childWidth = child.getWidth();

        int targetLeft;
        boolean dismiss = false;
        // Any nonzero horizontal velocity decides by direction alone and ignores distance. An
        // unknown swipeDirection leaves dismiss false.
        if (xvel != 0f) {
            final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                // We don't care about the direction which the view is moving in
                dismiss = true;
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                // We only allow the view to be swiped to end
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                // We only allow the view to be swiped to start
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
        } else {
            // If the view has not been moved past half its width, it doesn't count as dismissal
            final int distance = child.getLeft() - originalLeft;
            // With width 300 the threshold is 150, so a 150 px drag dismisses and 149 px settles.
            final int thresholdDistance = Math.round(childWidth * 0.5f);
            dismiss = Math.abs(distance) >= thresholdDistance;
        }

        if (dismiss) {
            // A negative velocity or a view left of its origin exits left by a full width,
            // otherwise it exits right. With origin 0 and width 300, the target is -300 or 300.
            final boolean setScale = xvel < 0f || child.getLeft() < originalLeft;
            targetLeft = setScale ? (originalLeft - childWidth) : (originalLeft + childWidth);
        } else {
            // Else, settle back to originalLeft
            targetLeft = originalLeft;
        }

        // Post the dismiss runnable, using the viewDragHelper' smooth slide functionality
        if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
            child.postOnAnimation(new SettleRunnable(behavior, child, dismiss));
        } else if (dismiss && behavior.listener != null) {
            // Already at the target: nothing to settle, so the dismiss is reported here.
            behavior.listener.onDismiss(child);
        }
    }

    @Override
    public boolean tryCaptureView(int pointerId, @NonNull View child) {
        // We capture any view, as long as we don't already have a captured view with another pointer
        return (activePointerId == MotionEvent.INVALID_POINTER_ID || activePointerId == pointerId) && behavior.canSwipeDismissView(child);
    }

    @Override
    public int clampViewPositionHorizontal(int left, @NonNull View child) {
        final int min;
        final int max;

        final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Travel is one full width. A set direction keeps only one side of the origin, and RTL
        // mirrors that side.
        if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
            min = originalLeft - child.getWidth();
            max = originalLeft + child.getWidth();
        } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = originalLeft - child.getWidth();
                max = originalLeft;
            } else {
                min = originalLeft;
                max = originalLeft + child.getWidth();
            }
        } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = originalLeft;
                max = originalLeft + child.getWidth();
            } else {
                min = originalLeft - child.getWidth();
                max = originalLeft;
            }
        } else {
            // Default to allowing both directions
            min = originalLeft - child.getWidth();
            max = originalLeft + child.getWidth();
        }

        // With origin 0, width 300 and LTR START_TO_END, -50 clamps to 0 and 400 to 300.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(int top, View child) {
        // Returning the current top keeps the drag horizontal only.
        return child.getTop();
    }

}
