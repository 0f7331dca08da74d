/*
 * Lists recent files from the view model's fileStore in a RecyclerView, with row taps and more
 * buttons handled by RecentFileItemListener. An empty notice is shown instead when the store has
 * no files. The fragment adds itself to the view model's fileList while its view exists.
 */
package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FileListAdapter;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.ViewIds;

import java.util.ArrayList;

public class RecentFilesFragment extends Fragment {
    public FileManagerViewModel viewModel;
    public RecyclerView recentFileList;
    public TextView emptyView;
    public FileListAdapter adapter;
    
    @Override
    public final void onResume() {
        super.onResume();
        // 只需刷新UI
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }   
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_recent_files, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(FileManagerViewModel.class);
        recentFileList = view.findViewById(ViewIds.recentFileList);
        recentFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        
        emptyView= view.findViewById(ViewIds.noDocumentInfo);
        // The adapter gets its own copy of the store's list, so later changes to fileStore.files
        // do not reach it by themselves.
        adapter = new FileListAdapter(new ArrayList<>(viewModel.fileStore.files), new RecentFileItemListener(this),new RecentFileItemListener(this),1);
        recentFileList.setAdapter(adapter);
        recentFileList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        viewModel.fileList.add(this);
        // Visibility is decided once here, from the store contents at creation time.
        if(new ArrayList<>(viewModel.fileStore.files).isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            recentFileList.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            recentFileList.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Matches the add in onCreateView, so the view model stops holding a fragment whose views
        // are gone.
        viewModel.fileList.remove(this);
    }

}
