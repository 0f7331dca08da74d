/*
 * Gives each AppCompat action mode a single framework ActionModeImpl and keeps those wrappers in a
 * list. The callback and menuCache are stored for callers. The context is cast to Context when a
 * wrapper is created.
 */
package app.callbacks;

import android.content.Context;

import java.util.ArrayList;

import app.actionmode.ActionModeBase;
import app.actionmode.ActionModeImpl;
import app.collection.SmallArrayMap;

/**
 * Wraps a framework ActionMode.Callback for AppCompat action modes: callback the framework
 * callback, menuCache the framework menus per AppCompat menu, one ActionModeImpl per mode.
 */
public class ActionModeWrapper {
    public final Object context;
    public final Object callback;
    /**
     * SmallArrayMap is a plain HashMap, typed as Object here.
     */
    public final Object menuCache = new SmallArrayMap();
    /**
     * Wrappers in the order they were created. Nothing here removes them, so the list grows by one
     * for each new mode.
     */
    public final ArrayList<ActionModeImpl> modes = new ArrayList<>();

    public ActionModeWrapper(Context context, Object callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The framework mode that wraps mode, made on first use. */
    public ActionModeImpl getActionMode(ActionModeBase mode) {
        // Linear search by reference, so a mode gets the same wrapper every time it is passed.
        for (ActionModeImpl wrapper : modes) {
            if (wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeImpl wrapper = new ActionModeImpl((Context) context, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
