/*
 * On click, opens a FileNameDialog for the folder the picker shows, under the fragment tag
 * "create_folder".
 */
package home;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velvera.evvavo.activity.FolderPickerActivity;

import dialogs.FileNameDialog;

/**
 * Kind 0: the folder picker's new-folder button asks for a name (FileNameDialog kind 0), which
 * comes back to the activity's onNameEntered.
 */
public final class NewFolderClickListener implements View.OnClickListener {
    public final int kind;
    public final FolderPickerActivity activity;
    public final FragmentManager fragmentManager;

    public NewFolderClickListener(int kind, FolderPickerActivity activity, FragmentManager fragmentManager) {
        this.kind = kind;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // currentFolder is read at click time, so the dialog gets the folder shown at that moment.
        // A null currentFolder throws NullPointerException here.
        new FileNameDialog(0, activity.currentFolder.getAbsolutePath()).show(fragmentManager, "create_folder");
    }
}
