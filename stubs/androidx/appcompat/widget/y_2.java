package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stands in for a library internal: AppCompat's ResourceManagerInternal under its shrunk name;
 * a() is the shared instance, a.c(id, context, failIfNotKnown) loads a drawable.
 */
public class y_2 {
    private static y_2 instance;
    public final Loader a = new Loader();

    public static synchronized y_2 a() {
        if (instance == null) {
            instance = new y_2();
        }
        return instance;
    }

    /** The drawable loader. */
    public static class Loader {
        public Drawable c(int resourceId, Context context, boolean failIfNotKnown) {
            return ContextCompat.getDrawable(context, resourceId);
        }
    }
}
