package androidx.appcompat.widget;

import android.view.View;

/**
 * Stands in for a library internal under its shrunk name: the drag-start callback of
 * SwipeDismissBehavior and DrawerLayout.
 */
public interface Z_2 {
    boolean onStartDrag(View capturedChild);
}
