/*
 * One static helper; AppCompatResources.getDrawable also inflates vector drawables on older
 * platform versions.
 */
package support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Loads drawables, vector drawables included. */
public final class FontLoader {

    private FontLoader() {
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return AppCompatResources.getDrawable(context, resourceId);
    }
}
