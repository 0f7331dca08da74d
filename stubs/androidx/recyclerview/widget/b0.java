package androidx.recyclerview.widget;

import android.view.View;

/**
 * Stands in for a library internal: RecyclerView.ViewHolder under its shrunk name, with what the
 * copied ChildHelper (ItemHelper kind 13) uses: a the item view, j the flags, p the importance
 * for accessibility saved while hidden, q the pending importance (-1 for none); a(flags) adds
 * flags, l() tells a temporarily detached holder (flag 256), q() an ignored one (flag 128).
 */
public class b0 {
    public final View a;
    public int j;
    public int p;
    public int q = -1;

    public b0(View a) {
        this.a = a;
    }

    public void a(int flags) {
        j |= flags;
    }

    public boolean l() {
        return (j & 256) != 0;
    }

    public boolean q() {
        return (j & 128) != 0;
    }
}
