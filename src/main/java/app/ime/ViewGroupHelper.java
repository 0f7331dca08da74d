/*
 * Calls requestApplyInsets on the group so the framework dispatches the window insets to it again.
 */
package app.ime;

import android.view.ViewGroup;

/** Asks a view group for a new pass of the window insets. */
public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    public static void requestInsets(ViewGroup group) {
        group.requestApplyInsets();
    }
}
