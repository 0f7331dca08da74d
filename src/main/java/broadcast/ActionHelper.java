/*
 * Builds the broadcast action from the app's package name; a package p gives "p.action.SAVE_PDF",
 * so sender and receiver match.
 */
package broadcast;

import android.content.Context;

/**
 * The one local-broadcast action: a file arrived from another app while the viewer is open, so
 * the viewer saves its comments silently.
 */
public final class ActionHelper {

    public static String getBroadcastAction(Context context) {
        return context.getPackageName() + ".action.SAVE_PDF";
    }
}
