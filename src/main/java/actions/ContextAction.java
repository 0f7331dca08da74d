/*
 * Runnable that starts an activity later on: first must be the starting Activity and second the
 * Intent, or the casts in run throw ClassCastException. Any kind other than 3 only starts the
 * intent.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity from a posted task: kind 2 starts the intent (HomeActivity opening an
 * archive); kind 3 starts it and finishes the starting activity (splash to home).
 */
public final class ContextAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContextAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Activity activity = (Activity) first;
        activity.startActivity((Intent) second);
        // Calling finish after startActivity takes the starting activity off the back stack, so
        // Back from the new screen does not return to it.
        if (kind == 3) {
            activity.finish();
        }
    }
}
