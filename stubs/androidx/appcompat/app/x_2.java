package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import app.ime.ViewAnimator;

/**
 * Stands in for a library internal: AppCompatDelegateImpl under its shrunk name; l its context,
 * and the action-mode fields the copied callback wrapper uses: m the window, x the action mode
 * popup, y its show runnable, w the action mode view, z its fade animation, v the action mode, B
 * the sub-decor; I() updates the back handling after the mode ends.
 */
public class x_2 extends k_2 {
    public Context l;
    public Window m;
    public PopupWindow x;
    public Runnable y;
    public View w;
    public ViewAnimator z;
    public Object v;
    public ViewGroup B;
    public boolean backCallbackEnabled;

    public void I() {
        backCallbackEnabled = v != null;
    }
}
