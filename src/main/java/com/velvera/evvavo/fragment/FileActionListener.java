/*
 * Runs one of four actions on the files selected in the selection screen, chosen by mode. Mode 0
 * renames exactly one file. Mode 1 hands the selection to the home activity and launches its
 * picker. Mode 2 shares the existing files as PDFs. Any other mode opens an action sheet built
 * from the file names. Modes 0, 1 and the default do nothing unless the context is a HomeActivity,
 * while mode 2 needs only a non-null context.
 */
package com.velvera.evvavo.fragment;

import app.files2.StringIds;
import dialogs.FileNameDialog;
import helper.ActionHelper;
import app.popup.ActionDispatcher;
import app.evvavo.home.MultiTaskHandler;
import com.velvera.evvavo.data.LocalFile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velvera.evvavo.activity.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileActionListener implements View.OnClickListener{
    public final int mode;
    public final HomeSelectionFragment fragment;
    /**
     * Used for the toasts in mode 0 and for every activity check, while the mode 0 error toast
     * uses the fragment's own context.
     */
    public final Context context;
    public FileActionListener(HomeSelectionFragment fragment, Context context, int mode){
        this.mode = mode;
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public final void onClick(View v) {
        Context context;
        HomeSelectionFragment fragment = this.fragment;
        switch (this.mode){
            case 0:
                // Exactly one selected file is required, so both zero and several selections show
                // the select-one toast.
                if (fragment.fileAdapter.getSelectedFiles().size() == 1) {
                    // The cast works because LocalFile is a File subtype, as the assignment
                    // requires.
                    File file = (LocalFile) fragment.fileAdapter.getSelectedFiles().get(0);
                    context = this.context;
                    // A null context or one that is not a HomeActivity makes the click do nothing,
                    // with no message.
                    if (context != null && context instanceof AppCompatActivity) {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        if (activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) activity;
                            // A file deleted since it was listed gets a toast instead of the
                            // dialog.
                            if (!file.exists()){
                                Toast.makeText(context, StringIds.file_not_exist, Toast.LENGTH_SHORT).show();
                            }else{
                                // The dialog receives the absolute path and is tagged "rename" in
                                // the activity's fragment manager.
                                new FileNameDialog(2, file.getAbsolutePath()).show(homeActivity.getSupportFragmentManager(), "rename");
                            }
                        }
                    }
                }else{
                    Toast.makeText(fragment.getContext(), fragment.getString(StringIds.select_one_file), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The selection list is passed on as returned, without a copy being made here.
                ArrayList<LocalFile> tempFiles = fragment.fileAdapter.getSelectedFiles();
                context = this.context;
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    if (activity instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) activity;
                        // The handler is stored on the activity before launch() runs, so the field
                        // already holds it when the picker starts.
                        homeActivity.permissionHelper = new MultiTaskHandler(0, homeActivity, tempFiles);
                        homeActivity.pickFileLauncher.launch("");
                    }
                }
                break;
            case 2:
                ArrayList<File> sharedFiles = fragment.fileAdapter.getSelectedFiles();
                context = this.context;
                if (context != null) {
                    ArrayList<Uri> filesUri = new ArrayList();
                    Iterator<File> temIterator = sharedFiles.iterator();
                    while (temIterator.hasNext()) {
                        File sharedFile = temIterator.next();
                        // Missing files are skipped silently, and the rest are still shared.
                        if (!sharedFile.exists()) continue;
                        try {
                            // The authority is the app's package name plus ".fileprovider", so a
                            // package p gives p.fileprovider. A file outside the provider's
                            // configured paths throws IllegalArgumentException, which is caught so
                            // only that file is dropped.
                            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", sharedFile);
                            Log.d("TAG", "shareFile: " + uri.toString());
                            filesUri.add(uri);
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // If no file survived, no share sheet is shown at all.
                    if (!filesUri.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        // The MIME type is always application/pdf, whatever the files contain.
                        intent.setType("application/pdf");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesUri);
                        // Grants read access so the receiving app can open the content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser is titled with the app name.
                        Intent chooser = Intent.createChooser(intent, context.getString(StringIds.app_name));
                        context.startActivity(chooser);
                    }
                }
                break;
            default:
                ArrayList<LocalFile> files = fragment.fileAdapter.getSelectedFiles();
                context = this.context;
                if (context != null && context instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    if (activity instanceof HomeActivity) {
                        // Despite the name, this list holds only file names, so "/a/b/report.pdf"
                        // becomes "report.pdf".
                        ArrayList<String> filesPaths = new ArrayList<>();
                        Iterator<LocalFile> fileIterator = files.iterator();
                        while(fileIterator.hasNext()){
                            File file = fileIterator.next();
                            filesPaths.add(file.getName());
                        }
                        // The dispatcher gets the LocalFile list itself, while the sheet shows
                        // only the names built above.
                        ActionDispatcher actionDispatcher = new ActionDispatcher(
                                activity,
                                files,
                                10,
                                false
                        );
                        ActionHelper.show(context, filesPaths, actionDispatcher, false);
                    }
                }
                break;
        }
    }
}
