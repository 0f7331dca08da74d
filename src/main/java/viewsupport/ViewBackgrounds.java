/*
 * Reads a view's background tint list, which is null when no tint has been set.
 */
package viewsupport;

import android.content.res.ColorStateList;
import android.view.View;

/** A view's background tint. */
public final class ViewBackgrounds {
    private ViewBackgrounds() {
    }

    public static ColorStateList getBackgroundTint(View view) {
        return view.getBackgroundTintList();
    }
}
