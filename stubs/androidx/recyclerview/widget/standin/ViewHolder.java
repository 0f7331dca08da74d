package androidx.recyclerview.widget.standin;

import android.view.View;

/**
 * Stands in for androidx.recyclerview.widget.RecyclerView.ViewHolder's package members that the
 * copied ChildHelper (ItemHelper kind 13) uses: itemView, flags, the importance for accessibility
 * saved while hidden, the pending importance (-1 for none); addFlags adds flags, isTmpDetached
 * tells a temporarily detached holder (flag 256), shouldIgnore an ignored one (flag 128).
 */
public class ViewHolder {
    public final View itemView;
    public int flags;
    public int wasImportantForAccessibilityBeforeHidden;
    public int pendingAccessibilityState = -1;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public boolean isTmpDetached() {
        return (flags & 256) != 0;
    }

    public boolean shouldIgnore() {
        return (flags & 128) != 0;
    }
}
