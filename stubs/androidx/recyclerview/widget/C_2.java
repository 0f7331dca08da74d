package androidx.recyclerview.widget;

/**
 * Stands in for a library internal: the ChildHelper callback of RecyclerView under its shrunk
 * name; a is the RecyclerView it works on.
 */
public class C_2 {
    public final androidx.recyclerview.widget.standin.RecyclerView a;

    public C_2(androidx.recyclerview.widget.standin.RecyclerView a) {
        this.a = a;
    }
}
