/*
 * A PopupWindow dismiss listener whose onDismiss does nothing.
 */
package app.dialog;

import android.widget.PopupWindow;

/**
 No operation dismiss listener.
 */
public final class NoOpDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
