package androidx.drawerlayout.widget.standin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.drawerlayout.widget.DrawerLayout's package members: isDrawerView(child)
 * tells a drawer, getDrawerLockMode(child) its lock mode, closeDrawer(child, animate) closes it.
 */
public class DrawerLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_OPEN = 3;
    public final java.util.WeakHashMap<View, Integer> lockModes = new java.util.WeakHashMap<>();

    public static boolean isDrawerView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof androidx.drawerlayout.widget.DrawerLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) params).gravity;
        return (Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    public int getDrawerLockMode(View child) {
        Integer mode = lockModes.get(child);
        return mode == null ? LOCK_MODE_UNLOCKED : mode;
    }

    public void closeDrawer(View child, boolean animate) {
        // This hides the child at once with GONE and ignores animate, while the library's
        // closeDrawer slides the drawer shut, animated when animate is true.
        child.setVisibility(View.GONE);
    }
}
