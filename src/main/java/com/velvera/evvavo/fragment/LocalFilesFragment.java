/*
 * Browses folders under the application's PDF directory. The view model supplies the sorted
 * listing and the current path, and the fragment adds itself to the view model's dirList while its
 * view exists. Row taps and more buttons go to LocalFileItemListener. showPath turns the current
 * folder into a clickable breadcrumb, and each segment carries a BreadcrumbSpan with its index. A
 * back-press callback is created with the view, detached in onPause, re-added in onResume and
 * dropped in onDestroyView.
 */
package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import adapters.FileListAdapter;
import app.evvavo.home.BackPressCallback;
import app.evvavo.home.BreadcrumbSpan;
import app.comment.ui.ActionClickListener;
import app.files2.FileManagerViewModel;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import com.velvera.evvavo.EvvaVoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalFilesFragment extends Fragment{


    public RecyclerView fileList;
    public TextView pathText;
    /**
     * Breadcrumb names from the top folder down to the shown folder, rebuilt by each showPath
     * call. A name's position in this list is the index given to its span.
     */
    public final ArrayList<String> pathSegments = new ArrayList<>();
    public TextView emptyView;
    public FileListAdapter fileAdapter;
    public FileManagerViewModel viewModel;
    public BackPressCallback backCallback;

    @Override
    public final void onPause() {
        super.onPause();
        // Removing and disabling the callback keeps a paused fragment from consuming back presses.
        if (backCallback != null) {
            backCallback.remove();
            backCallback.setEnabled(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (fileAdapter!=null){
            fileAdapter.notifyDataSetChanged();
        }
        if (backCallback != null){
            // Removing first keeps the dispatcher from holding the callback twice. Re-adding makes
            // it the most recent callback, so it is asked before callbacks added earlier.
            backCallback.remove();
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),backCallback);
            backCallback.setEnabled(true);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backCallback=new BackPressCallback(4, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }

    public final void showPath(File folder){
        pathSegments.clear();
        File current = folder;

        // Walks up through the parents while the absolute path still begins with the PDF directory
        // path. Each name is inserted at the front, so the list ends up ordered from the top
        // folder down.
        while(current != null && current.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())){
            pathSegments.add(0, current.getName());
            current = current.getParentFile();
        }

        // The first segment is the top folder's own name, and it is shown as the home label
        // instead. This needs the loop to have added at least one segment, which holds only when
        // the folder is inside the PDF directory.
        pathSegments.set(0, getString(StringIds.home));
        // 2. 拼接字符串
        StringBuilder span = new StringBuilder();
        for (Iterator<String> it = pathSegments.iterator(); it.hasNext();) {
            String name = it.next();
            span.append(name);
            if(it.hasNext()){
                span.append(" > ");
            }
        }
        // 3. 设置点击交互
        SpannableString spannableText = new SpannableString(span.toString());
        int searchFrom = 0;
        for(int i = 0; i < pathSegments.size(); i++){
            // Searching from the end of the previous segment keeps a repeated name from matching
            // an earlier position. Example: Home, Docs, A gives "Home > Docs > A" with spans at
            // 0–4, 7–11 and 14–15.
            int start = spannableText.toString().indexOf(pathSegments.get(i), searchFrom);
            int end = start + pathSegments.get(i).length();
            searchFrom = end;

            spannableText.setSpan(new BreadcrumbSpan(this, i, 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pathText.setText(spannableText);
        // LinkMovementMethod is what lets the text view deliver taps to the clickable spans.
        pathText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_local_files, container, false);
        
        viewModel = new ViewModelProvider(requireActivity()).get(FileManagerViewModel.class);
        
        // 初始化视图
        pathText = rootView.findViewById(ViewIds.currentPath);
        emptyView = rootView.findViewById(ViewIds.noDocumentInfo);
        fileList = rootView.findViewById(ViewIds.localFileList);
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        rootView.findViewById(ViewIds.newFolder).setOnClickListener(new ActionClickListener(7,this));
        rootView.findViewById(ViewIds.backBtn).setOnClickListener(new FragmentActionClickListener(2,this));
        // Mode 2 is passed to the adapter, and one listener class serves both the more and the
        // open callbacks.
        fileAdapter=new FileListAdapter(viewModel.getSortedFiles(),new LocalFileItemListener(this),new LocalFileItemListener(this), 2);
        fileList.setAdapter(fileAdapter);
        fileList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Registered so the view model can reach this fragment; it is removed again in
        // onDestroyView.
        viewModel.dirList.add(this);
        // Either the empty view or the list is shown, never both, based on the listing at creation
        // time.
        if (viewModel.getSortedFiles().isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            fileList.setVisibility(View.VISIBLE);
        }
        showPath(new File(viewModel.getCurrentPath()));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewModel.dirList.remove(this);
        if (backCallback != null) {
            backCallback.remove();
            // Set to null so later onPause and onResume calls skip it until onViewCreated builds a
            // new one.
            backCallback = null;
        }
    }


}
