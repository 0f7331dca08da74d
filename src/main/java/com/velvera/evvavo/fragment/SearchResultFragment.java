/*
 * Shows search results in a vertical RecyclerView. onCreateView inflates the layout, and
 * onViewCreated then attaches a custom layout manager and a BookmarkAdapter built with the search
 * highlight color. It also sets a MultiListener as the adapter's click handler. The layout manager
 * catches IndexOutOfBoundsException during layout and logs it instead of letting it propagate.
 */
package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import adapters.BookmarkAdapter;
import app.files2.ColorIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import app.ui.dispatch.MultiListener;
import app.files.TaggedWrapper;

public class SearchResultFragment extends Fragment {
    public TaggedWrapper binding;
    public BookmarkAdapter adapter;
    public Object resultListener;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Looks the list up on requireView(), not on the view argument, so it must already hold the inflated
        // root.
        RecyclerView recyclerView = (RecyclerView) requireView().findViewById(ViewIds.searchResultList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL));
        // The getColor overload that takes a theme resolves theme-dependent colors and is
        // available from API 23.
        adapter = new BookmarkAdapter(getActivity().getResources().getColor(ColorIds.search_selected_color, getActivity().getTheme()));
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new MultiListener(15, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_search_text_result, container, false);
    }

    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(android.content.Context context, int orientation) {
            super(context, orientation, false);
        }

        @Override
        public final void onLayoutChildren(Recycler recycler, State state) {
            // Only IndexOutOfBoundsException is caught here; any other exception from the base
            // layout still propagates.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }
}
