package androidx.appcompat.app.standin;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Stands in for a library internal: ToolbarActionBar's menu click listener on its Toolbar;
 * actionBar.windowCallback.wrapped is the window callback that gets the clicked item. The copied
 * menu code reads these fields and handles the click itself, so onMenuItemClick is left abstract.
 */
public abstract class ToolbarActionBarMenuClicker implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionBar actionBar;

    public ToolbarActionBarMenuClicker(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Stands in for ToolbarActionBar's state: its window callback. */
    public static class ToolbarActionBar {
        public WindowCallbackWrapper windowCallback;
    }

    /** Stands in for AppCompat's WindowCallbackWrapper: the window callback it wraps. */
    public static class WindowCallbackWrapper {
        public Window.Callback wrapped;
    }
}
