/*
 * Subclasses receive the error when loading fails. dpToPx scales dp by the system display density
 * without needing a Context; for example, 8 dp at density 2 gives 16 px.
 */
package app.support;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Told when the emoji font metadata failed to load; also converts dp to pixels.
 */
public abstract class LoaderCallback {

    public abstract void onFailed(Throwable error);

    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
