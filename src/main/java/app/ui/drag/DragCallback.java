/*
 * Adapts ViewDragHelper.Callback to simpler overridable methods. Each framework method is final
 * and forwards to an overload here, reordering arguments and dropping the dx and dy deltas.
 * Subclasses must implement the pointer-first capture check. The other hooks default to a zero
 * drag range, no reaction to moves, and clamping to 0.
 */
package app.ui.drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * A drag helper callback whose subclass takes the calls in the forms it declares them: the drag
 * range as getViewWidth, the capture check with the pointer first, the position change without
 * the deltas and the clamps with the position first.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {

    public int getViewWidth(View child) {
        // Returning 0 reports no horizontal drag range for the child.
        return 0;
    }

    public abstract boolean tryCaptureView(int pointerId, View child);

    public void onViewPositionChanged(View child, int left, int top) {
    }

    public int clampViewPositionHorizontal(int left, View child) {
        // By default a dragged child is pinned at left 0.
        return 0;
    }

    public int clampViewPositionVertical(int top, View child) {
        // By default a dragged child is pinned at top 0.
        return 0;
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return getViewWidth(child);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // The arguments are swapped so that the pointer id comes first.
        return tryCaptureView(pointerId, child);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // dx and dy are dropped, so subclasses that need movement deltas must track the previous
        // left and top themselves.
        onViewPositionChanged(changedView, left, top);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(left, child);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return clampViewPositionVertical(top, child);
    }
}
