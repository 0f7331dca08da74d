/*
 * Builds the bookmark tab: inflates its layout, wires a vertical list whose adapter starts with an
 * empty list, and attaches a search box listener and a cancel button listener that are both given
 * this fragment. Bookmarks arrive later through showBookmarks, which replaces the adapter's list
 * and switches between the list and an empty-state view. The list decoration reads this fragment's
 * adapter, so onViewCreated must run before any rows are laid out or bookmarks are shown.
 */
package com.velvera.evvavo.fragment;

import adapters.BookmarkAdapter;
import app.files2.ColorIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import app.ui.dispatch.MultiListener;
import app.drawing.FileSource;
import app.comment.ui.ActionClickListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// Bookmark tab: shows the document's bookmarks in a list
public class BookmarkFragment extends Fragment {

    /**
     * Assigned in onViewCreated and null before it.
     */
    public RecyclerView bookmarkList;
    public SearchView searchView;
    public BookmarkAdapter adapter;
    /**
     * Shown in place of the list when showBookmarks receives an empty list.
     */
    public TextView emptyView;

    public FileSource primarySource;
    public FileSource secondarySource;


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(LayoutIds.fragment_bookmark, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("f", "onViewCreated: BookmarkFragment");
        emptyView = view.findViewById(ViewIds.noneBookmark);
        bookmarkList = view.findViewById(ViewIds.bookmarkList);
        bookmarkList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BookmarkAdapter();
        // Starts non-null because KeylineDecoration calls items.isEmpty() and items.size() while
        // laying out rows, which would throw on a null list.
        adapter.items = new ArrayList<>();
        bookmarkList.setAdapter(adapter);
        // The decoration reads this fragment's adapter field, so the adapter has to be assigned
        // above before this line.
        bookmarkList.addItemDecoration(new KeylineDecoration(this)); // separator line between items

        // The same listener instance becomes the adapter's click listener below.
        MultiListener listener = new MultiListener(12, this);

        BookmarkAdapter bookmarkadapter = adapter;
        // The color is resolved once and stored on the adapter.
        int background = getResources().getColor(ColorIds.search_selected_color);
        bookmarkadapter.clickListener = listener;
        bookmarkadapter.selectedColor = background;

        searchView = view.findViewById(ViewIds.bookmarkSearch);
        searchView.setOnQueryTextListener(new SearchQueryListener(0, this));

        // The cancel view is found and bound in one step, so no field keeps it.
        view.findViewById(ViewIds.bookmarkCancel).setOnClickListener(new ActionClickListener(6, this));
    }

    /**
     * Needs onViewCreated to have run, or adapter and emptyView are null, and bookmarks must not
     * be null.
     */
    public final void showBookmarks(List bookmarks) {
        // The caller's list is used directly, and the decoration casts each element to
        // PdfDocument.Bookmark.
        adapter.items = bookmarks;
        adapter.notifyDataSetChanged();
        // An empty list hides the RecyclerView entirely, so no row decorations are drawn.
        if (bookmarks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookmarkList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            bookmarkList.setVisibility(View.VISIBLE);
        }
    }
}
