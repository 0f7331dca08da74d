/*
 * Lets the user browse the folders under the app's PDF directory and pick one. onCreate lists the
 * root's subfolders, builds a clickable breadcrumb of the path, and wires the new-folder, close,
 * back and move buttons plus the back key to listener objects. loadFolders, updatePathText and
 * updateBackButtonVisibility each take the folder to display, while currentFolder holds the folder
 * in which onNameEntered creates new folders. A name entered in the new-folder dialog arrives
 * through onNameEntered, which creates the folder and reloads the list.
 */
package com.velvera.evvavo.activity;

import app.files2.StringIds;
import app.files2.LayoutIds;
import app.files2.ViewIds;

import app.evvavo.home.BackPressCallback;
import app.evvavo.home.BreadcrumbSpan;
import home.FileItemClickListener;
import app.evvavo.home.FolderPickerClickListener;
import home.NewFolderClickListener;

import dialog.FolderNameCallback;

import adapters.FileListAdapter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.data.LocalFile;

import java.io.File;
import java.util.ArrayList;

public class FolderPickerActivity extends AppCompatActivity implements FolderNameCallback {

    public static final int DEFAULT_FLAG = 0;

    public ImageView backButton;

    public FileListAdapter adapter;

    public TextView pathText;

    /**
     * A reused list that loadFolders clears, refills and passes to the adapter.
     */
    public final ArrayList<LocalFile> folderList = new ArrayList<>();
    /**
     * Folder names from the root down, where index i matches breadcrumb span i.
     */
    public final ArrayList<String> pathSegments = new ArrayList<>();
    public File currentFolder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_folder_picker);

        pathText = findViewById(ViewIds.folderPickerCurrentPath);
        RecyclerView folderListView = findViewById(ViewIds.fileListView);
        adapter = new FileListAdapter(new ArrayList<>(), null, new FileItemClickListener(0, this), 5);
        folderListView.setAdapter(adapter);
        folderListView.setLayoutManager(new LinearLayoutManager(this));

        currentFolder = new File(EvvaVoApplication.getPdfDirectory());
        loadFolders(currentFolder);
        updatePathText(currentFolder);

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        findViewById(ViewIds.folderPickerNewBtn).setOnClickListener(new NewFolderClickListener(0, this, supportFragmentManager));
        findViewById(ViewIds.folderPickerClose).setOnClickListener(new FolderPickerClickListener(this, 0));

        backButton = findViewById(ViewIds.folderPickerBack);
        backButton.setOnClickListener(new FolderPickerClickListener(this, 1));
        updateBackButtonVisibility(currentFolder);

        findViewById(ViewIds.moveToBtn).setOnClickListener(new FolderPickerClickListener(this, 2));

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(0, this));
    }

    @Override
    public void onResume(){
        super.onResume();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    public void loadFolders(File folder) {
        folderList.clear();

        // A missing or non-directory folder, or one that listFiles cannot read and returns null
        // for, stops here with the list already cleared.
        if (!folder.exists() || !folder.isDirectory()) return;

        File[] files = folder.listFiles();
        if (files == null) return;

        for (File f : files) {
            // Only directories are listed, and plain files are skipped.
            if (f.isDirectory()) {
                folderList.add(new LocalFile(f.toURI()));
            }
        }
        adapter.setItems(folderList);
        adapter.notifyDataSetChanged();
    }

    public void updatePathText(File folder) {
        pathSegments.clear();
        // Walks upward while the path still starts with the root path, inserting each name at the
        // front. For example, root/A/B gives the root's name, then A, then B.
        while (folder != null && folder.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())) {
            pathSegments.add(0, folder.getName());
            folder = folder.getParentFile();
        }
        // The root's own name is replaced by the home label, giving "<home> > A > B".
        pathSegments.set(0, getString(StringIds.home));
        StringBuilder displayText = new StringBuilder();
        for (int i = 0; i < pathSegments.size(); i++) {
            displayText.append(pathSegments.get(i));
            if (i < pathSegments.size() - 1) {
                displayText.append(" > ");
            }
        }

        SpannableString spannableString = new SpannableString(displayText.toString());
        // Each search starts at the end of the previous segment, so repeated names such as "A > A"
        // each get their own span.
        int searchFrom = 0;
        for (int i = 0; i < pathSegments.size(); i++) {
            int start = spannableString.toString().indexOf(pathSegments.get(i), searchFrom);
            int end = start + pathSegments.get(i).length();
            // Each span receives its segment index i, which ties a tap to that depth of the path.
            spannableString.setSpan(new BreadcrumbSpan(this, i, 0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchFrom = end;
        }

        pathText.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        pathText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onNameEntered(String folderName) {
        // Creates the folder only if it is absent. A failed mkdir shows a toast, and the list
        // reloads in every case.
        File newFolder = new File(currentFolder, folderName);
        if (!newFolder.exists() && !newFolder.mkdir()) {
            Toast.makeText(this, getString(StringIds.create_folder_fail_info), Toast.LENGTH_SHORT).show();
        }
        loadFolders(currentFolder);
    }

    public void updateBackButtonVisibility(File currentFolder) {
        // 如果当前文件夹路径等于根目录的路径，表示没有上级文件夹，隐藏按钮
        if (currentFolder.toString().equals(EvvaVoApplication.getPdfDirectory())) {
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }
}
