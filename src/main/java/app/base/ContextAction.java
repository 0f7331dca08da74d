/*
 * Runnable that ignores kind. first must be an ActionDispatcher whose payload is a
 * DrawingViewActivity, and second must be the save's ProgressDialog. It closes the dialog and
 * shows the save_failed toast.
 */
package app.base;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.files2.StringIds;
import app.popup.ActionDispatcher;

import com.velvera.evvavo.activity.DrawingViewActivity;

/**
 * Kind 5: save as found no file to write; dismisses the progress dialog and tells the user.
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
        // A first or second argument of the wrong type throws ClassCastException here, before the
        // dialog is closed.
        DrawingViewActivity activity = (DrawingViewActivity) ((ActionDispatcher) first).payload;
        ((ProgressDialog) second).dismiss();
        // The dialog and toast calls belong on the main thread, so this task must run there.
        Toast.makeText(activity, activity.getString(StringIds.save_failed), Toast.LENGTH_SHORT).show();
    }
}
