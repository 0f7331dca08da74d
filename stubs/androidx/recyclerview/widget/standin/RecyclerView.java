package androidx.recyclerview.widget.standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stands in for androidx.recyclerview.widget.RecyclerView's package-private members that the
 * copied ChildHelper (ItemHelper kind 13) uses: the adapter, the child-attach listeners, the
 * holders whose accessibility importance waits for the end of a layout, isComputingLayout()
 * whether a layout or scroll is running, getChildViewHolderInt(view) the view's holder (kept in
 * the view's tag), exceptionLabel() a description for exceptions, and static forms of
 * attachViewToParent and detachViewFromParent.
 */
public class RecyclerView extends FrameLayout {
    public Adapter adapter;
    public ArrayList onChildAttachStateListeners;
    public final ArrayList pendingAccessibilityImportanceChange = new ArrayList();
    public int layoutOrScrollCounter;

    public RecyclerView(Context context) {
        super(context);
    }

    public boolean isComputingLayout() {
        return layoutOrScrollCounter > 0;
    }

    public static ViewHolder getChildViewHolderInt(View view) {
        if (view == null) {
            return null;
        }
        // This reads the holder from the view's tag, while the library takes it from the child's
        // RecyclerView.LayoutParams.
        Object tag = view.getTag();
        return tag instanceof ViewHolder ? (ViewHolder) tag : null;
    }

    public String exceptionLabel() {
        // The library's label also names the layout manager and the context.
        return " " + super.toString() + ", adapter:" + adapter;
    }

    public static void attachViewToParent(RecyclerView recyclerView, View view, int index, ViewGroup.LayoutParams params) {
        recyclerView.attachViewToParent(view, index, params);
    }

    public static void detachViewFromParent(RecyclerView recyclerView, int index) {
        recyclerView.detachViewFromParent(index);
    }
}
