/*
 * Maps views to extra state; weak keys drop an entry once its view is collected.
 */
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view state kept beside the views. */
public final class ViewSupport {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewSupport() {
    }
}
