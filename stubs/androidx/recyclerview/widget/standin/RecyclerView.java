package androidx.recyclerview.widget.standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.b0;

import java.util.ArrayList;

/**
 * Stands in for androidx.recyclerview.widget.RecyclerView's package-private members that the
 * copied ChildHelper (ItemHelper kind 13) uses: m the adapter, B the child-attach listeners,
 * t0 the holders whose accessibility importance waits for the end of a layout, N() whether a
 * layout or scroll is running, J(view) the view's holder (kept in the view's tag), z() a
 * description for exceptions, a(...) attachViewToParent, b(...) detachViewFromParent.
 */
public class RecyclerView extends FrameLayout {
    public D_2 m;
    public ArrayList B;
    public final ArrayList t0 = new ArrayList();
    public int layoutOrScrollCounter;

    public RecyclerView(Context context) {
        super(context);
    }

    public boolean N() {
        return layoutOrScrollCounter > 0;
    }

    public static b0 J(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        return tag instanceof b0 ? (b0) tag : null;
    }

    public String z() {
        return " " + super.toString() + ", adapter:" + m;
    }

    public static void a(RecyclerView recyclerView, View view, int index, ViewGroup.LayoutParams params) {
        recyclerView.attachViewToParent(view, index, params);
    }

    public static void b(RecyclerView recyclerView, int index) {
        recyclerView.detachViewFromParent(index);
    }
}
