/*
 * Presents an AppCompat action mode as a framework android.view.ActionMode. Every setter, getter,
 * invalidate and finish passes straight to the wrapped mode, so all state lives there and this
 * object holds none of its own.
 */
package app.actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** A framework ActionMode that forwards to an AppCompat one. */
public class ActionModeImpl extends android.view.ActionMode {
    public final Context context;
    /**
     * The wrapped mode. ActionModeWrapper finds an existing wrapper by comparing this reference.
     */
    public final ActionModeBase mode;

    public ActionModeImpl(Context context, ActionModeBase mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * There are two title overloads, one for text and one for a string resource id. Each goes to
     * the matching overload of the wrapped mode.
     */
    @Override
    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        mode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        mode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        mode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        mode.invalidate();
    }

    /**
     * Ends the wrapped mode. There is no local state here to reset.
     */
    @Override
    public void finish() {
        mode.finish();
    }

    /**
     * Returns the wrapped mode's own Menu object unchanged.
     */
    @Override
    public Menu getMenu() {
        return mode.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return mode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return mode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return mode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }
}
