package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.T_2;
import androidx.recyclerview.widget.Y_2;

import adapters.BookmarkAdapter;
import app.files2.ColorIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;
import app.ui.dispatch.MultiListener;
import app.files.TaggedWrapper;

public class SearchResultFragment extends Fragment {
    public TaggedWrapper binding;
    public BookmarkAdapter adapter;

    @Override
    public final void I(View view) {
        // Looks the list up on G, not on the view argument, so G must already hold the inflated
        // root.
        RecyclerView recyclerView = (RecyclerView) G.findViewById(ViewIds.searchResultList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL));
        // The selected-item colour is resolved against the activity theme before the adapter is
        // built.
        adapter = new BookmarkAdapter(e().getResources().getColor(ColorIds.search_selected_color, e().getTheme()));
        recyclerView.setAdapter(adapter);
        adapter.listener = new MultiListener(15, this);
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_search_text_result, container, false);
    }

    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(int orientation) {
            super(orientation);
        }

        /**
         * An IndexOutOfBoundsException during layout is only logged, so that pass lays out nothing
         * instead of crashing the list.
         */
        @Override
        public final void Z(T_2 recycler, Y_2 state) {
            try {
                super.Z(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }
}
