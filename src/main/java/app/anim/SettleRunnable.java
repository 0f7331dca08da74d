/*
 * Animation-frame task that drives a SwipeDismissBehavior's drag helper until its settle stops,
 * posting itself again each frame while the view is still moving. When settling ends and dismiss
 * is set, the behavior's listener is told onDismiss.
 */
package app.anim;

import android.view.View;

import com.google.android.material.behavior.standin.SwipeDismissBehavior;

/** Moves a released view on to where it settles; once there, a dismissed view is reported. */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    /**
     * Takes the behavior as Object and casts it at once, so an argument of another type throws
     * ClassCastException when the task is built.
     */
    public SettleRunnable(Object behavior, View view, boolean dismiss) {
        this.behavior = (SwipeDismissBehavior) behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        // continueSettling returns true while the view is still moving. postOnAnimation then runs
        // this task again on the next frame.
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        } else if (dismiss && behavior.listener != null) {
            behavior.listener.onDismiss(view);
        }
    }
}
