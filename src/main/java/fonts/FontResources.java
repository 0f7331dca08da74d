/*
 * Static-only font loading; loadFont resolves the resource, loads the font with
 * ResourcesCompat.getFont and derives the requested style from it.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads font resources. */
public final class FontResources {

    private FontResources() {
    }

    /** The font resource id in the given style, or null when it cannot be loaded. */
    public static Typeface loadFont(Context context, int resourceId, TypedValue value, int style, ResourcesCompat.FontCallback callback,
            boolean fetchSynchronously, boolean isXmlRequest) {
        // getValue writes into the caller's TypedValue, so value is changed as a side effect; true
        // follows references to the final value.
        context.getResources().getValue(resourceId, value, true);
        Typeface typeface = ResourcesCompat.getFont(context, resourceId);
        // A null font skips Typeface.create; otherwise the style, such as Typeface.BOLD, is
        // derived from the loaded family.
        return typeface == null ? null : Typeface.create(typeface, style);
    }
}
