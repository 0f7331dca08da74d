package androidx.appcompat.widget.standin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stands in for AppCompatDrawableManager, whose drawable lookup with failIfNotKnown is not public;
 * get() is the shared instance, resourceManager.getDrawable(id, context, failIfNotKnown) loads a
 * drawable.
 */
public class AppCompatDrawableManager {
    private static AppCompatDrawableManager instance;
    public final ResourceManagerInternal resourceManager = new ResourceManagerInternal();

    public static synchronized AppCompatDrawableManager get() {
        if (instance == null) {
            instance = new AppCompatDrawableManager();
        }
        return instance;
    }

    /** Stands in for AppCompat's ResourceManagerInternal: the drawable loader. */
    public static class ResourceManagerInternal {
        /**
         * Ignores failIfNotKnown and applies no tint; AppCompat tints, giving null for untinted
         * drawables when it's set.
         */
        public Drawable getDrawable(int resourceId, Context context, boolean failIfNotKnown) {
            return ContextCompat.getDrawable(context, resourceId);
        }
    }
}
