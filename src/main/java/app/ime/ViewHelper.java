/*
 * animate keeps one ViewAnimator per view in a WeakHashMap, so repeat calls return the same
 * animator and the entry goes away with the view. applyInsets and childInsets unwrap the
 * InsetsCompat, hand the platform insets to the view and rewrap the result only when it has
 * changed.
 */
package app.ime;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/** View helpers: property animations kept per view, and insets applied to or dispatched through a view. */
public final class ViewHelper {
    public static final WeakHashMap<View, ViewAnimator> viewMap = new WeakHashMap<>();
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewHelper() {
    }

    public static ViewAnimator animate(View view) {
        ViewAnimator animator = viewMap.get(view);
        if (animator == null) {
            animator = new ViewAnimator(view);
            viewMap.put(view, animator);
        }
        return animator;
    }

    public static InsetsCompat applyInsets(View view, InsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        WindowInsets result = view.onApplyWindowInsets(platform);
        // When the view returns insets equal to those passed in, the original wrapper comes back,
        // which keeps its identity for callers.
        return result.equals(platform) ? insets : new InsetsCompat(result);
    }

    public static InsetsCompat childInsets(View view, InsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        WindowInsets result = view.dispatchApplyWindowInsets(platform);
        return result.equals(platform) ? insets : new InsetsCompat(result);
    }
}
