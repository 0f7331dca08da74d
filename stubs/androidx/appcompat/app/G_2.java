package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.q1_2;

/**
 * Stands in for a library internal under its shrunk name: ToolbarActionBar's menu click
 * listener; b.k.b is the window callback that gets the clicked item.
 */
public class G_2 implements q1_2 {
    public final ActionBarRef b;

    public G_2(ActionBarRef b) {
        this.b = b;
    }

    public static class ActionBarRef {
        public WindowRef k;
    }

    public static class WindowRef {
        public Window.Callback b;
    }
}
