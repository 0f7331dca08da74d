/*
 * Updates the recent-files tab with a new list, toggling between the list and its empty text.
 */
package tasks;

import android.view.View;

import com.velvera.evvavo.fragment.RecentFilesFragment;

import java.util.ArrayList;

/**
 * Kind 14, on the UI thread: the recent-files tab shows its new list, or the empty text.
 */
public final class ContextAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContextAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // kind is not read here. first must be the RecentFilesFragment and second its ArrayList of
        // files, or these casts throw ClassCastException.
        RecentFilesFragment fragment = (RecentFilesFragment) first;
        ArrayList files = (ArrayList) second;
        fragment.adapter.setFiles(files);
        // An empty list shows emptyView and hides recentFileList, and a non-empty one does the
        // reverse, so exactly one of them is visible.
        boolean empty = files.isEmpty();
        fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.recentFileList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
