package androidx.coordinatorlayout.widget.standin;

import android.content.Context;
import android.widget.FrameLayout;

import app.ime.WindowInsetsData;

/**
 * Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout's private state that the
 * copied insets listener reads: the last insets, and whether the status bar background draws.
 */
public class CoordinatorLayout extends FrameLayout {
    public WindowInsetsData lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
