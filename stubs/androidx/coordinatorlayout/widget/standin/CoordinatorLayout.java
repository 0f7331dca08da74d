package androidx.coordinatorlayout.widget.standin;

import android.content.Context;
import android.widget.FrameLayout;

import app.ime.WindowInsetsData;

/**
 * Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout's private state that the
 * copied insets listener reads: o the last insets, p whether the status bar background draws.
 */
public class CoordinatorLayout extends FrameLayout {
    public WindowInsetsData o;
    public boolean p;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
