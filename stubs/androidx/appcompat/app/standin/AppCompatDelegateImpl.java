package androidx.appcompat.app.standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import app.ime.ViewAnimator;

/**
 * Stands in for AppCompatDelegateImpl's private state: its context, and the action-mode fields the
 * copied callback wrapper uses: the window, the action mode popup and its show runnable, the
 * action mode view and its fade animation, the action mode, and the sub-decor;
 * updateBackInvokedCallbackState() updates the back handling after the mode ends.
 */
public class AppCompatDelegateImpl extends AppCompatDelegate {
    public Context context;
    public Window window;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewAnimator fadeAnim;
    public Object actionMode;
    public ViewGroup subDecor;
    public boolean backCallbackEnabled;

    /**
     * Only records whether an action mode exists; AppCompat registers or unregisters an
     * OnBackInvokedCallback.
     */
    public void updateBackInvokedCallbackState() {
        backCallbackEnabled = actionMode != null;
    }
}
