/*
 * Wraps one DrawingViewActivity in a final field that only the constructor sets.
 */
package app.evvavo.home;

import com.velvera.evvavo.activity.DrawingViewActivity;

public final class ActivityHolder {
    public final DrawingViewActivity activity;

    public ActivityHolder(DrawingViewActivity activity) {
        super();
        this.activity = activity;
    }
}
