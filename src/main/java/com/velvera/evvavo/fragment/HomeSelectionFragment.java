/*
 * Shows the file list in a multi-select mode. The adapter gets FileSelectListener instances, and
 * the header and bottom-bar buttons get SelectAllListener or FileActionListener objects, each
 * holding this fragment and a mode code. The public update methods read the adapter's selected
 * files to refresh the count label, the select-all label, the bottom bar and the rename button.
 * All view fields are assigned in onCreateView, so those methods must run only after it. A
 * back-press callback is registered once the view exists.
 */
package com.velvera.evvavo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FileListAdapter;
import app.evvavo.home.BackPressCallback;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

public class HomeSelectionFragment extends Fragment {

    public FileListAdapter fileAdapter;
    public TextView countText;
    public TextView selectAllText;
    public LinearLayout bottomBar;
    public Button renameButton;
    public FileManagerViewModel viewModel;
    public BackPressCallback backCallback;

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter exists only after onCreateView; on resume every row is redrawn from the
        // adapter's current data.
        if (fileAdapter!=null){
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backCallback = new BackPressCallback(3, this);
        // Tied to the view lifecycle owner, so the dispatcher drops this callback when the view is
        // destroyed, and a new view registers a fresh one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }

    /**
     * The bar shows for one or more selected files, and rename is enabled only for exactly one.
     * Example: 2 selected gives a visible bar with rename disabled, and 0 hides the bar.
     */
    public final void updateBottomBar(){
        int count=fileAdapter.getSelectedFiles().size();
        if (count>0){
            bottomBar.setVisibility(View.VISIBLE);
        }else{
            bottomBar.setVisibility(View.GONE);
        }

        if (count==1){
            renameButton.setEnabled(true);
        }else{
            renameButton.setEnabled(false);
        }
    }

    public final void updateSelectAllText(boolean selectAll){
        // True means everything is selected, so the label offers seletc_none; false offers
        // select_all.
        selectAllText.setText(getString(selectAll?StringIds.seletc_none:StringIds.select_all));
    }

    public final void updateSelectedCount(){
        int count=fileAdapter.getSelectedFiles().size();
        // With nothing selected the label shows a prompt; otherwise the have_selected string is a
        // format pattern filled with the count, for example 3.
        if (count==0){
            countText.setText(getString(StringIds.select_file));
        }else{
            countText.setText(String.format(getString(StringIds.have_selected),count));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.homeview_selection, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(FileManagerViewModel.class);
        countText = view.findViewById(ViewIds.homeViewSelectionCount);
        RecyclerView selectFileList=view.findViewById( ViewIds.selectFileList);
        selectFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        selectFileList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The same fragment backs both listener roles through two separate FileSelectListener
        // instances.
        fileAdapter= new FileListAdapter(viewModel.searchFiles(""),new FileSelectListener(this),new FileSelectListener(this));
        selectFileList.setAdapter(fileAdapter);
        selectAllText=view.findViewById(ViewIds.homeViewSelectionSelectAllBtn);
        // Mode 0 on the select-all label and mode 1 on the cancel button share one listener class.
        selectAllText.setOnClickListener(new SelectAllListener(this,0));
        view.findViewById(ViewIds.homeViewSelectionCancelBtn).setOnClickListener(new SelectAllListener(this,1));
        bottomBar=view.findViewById(ViewIds.homeViewSelectionBottomBar);
        // Hidden until updateBottomBar sees a selection.
        bottomBar.setVisibility(View.GONE);
        Context context=getContext();
        renameButton=view.findViewById(ViewIds.homeViewSelectionRename);
        // Codes 0 to 3 go to the rename, move, share and delete buttons in that order, and each
        // listener also keeps the context captured above.
        renameButton.setOnClickListener(new FileActionListener(this,context,0));
        view.findViewById(ViewIds.homeViewSelectionMove).setOnClickListener(new FileActionListener(this,context,1));
        view.findViewById(ViewIds.homeViewSelectionShare).setOnClickListener(new FileActionListener(this,context,2));
        view.findViewById(ViewIds.homeViewSelectionDelete).setOnClickListener(new FileActionListener(this,context,3));
        return view;
    }
}
