/*
 * Moves the folder picker into the tapped folder: its state first, then its list, path text and
 * back button.
 */
package home;

import adapters.FileClickListener;

import com.velvera.evvavo.activity.FolderPickerActivity;
import com.velvera.evvavo.data.LocalFile;

/**
 * Kind 0: a tapped folder of the folder picker becomes the current folder.
 */
public final class FileItemClickListener implements FileClickListener {
    public final int kind;
    public final FolderPickerActivity activity;

    public FileItemClickListener(int kind, FolderPickerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFileClick(LocalFile file) {
        FolderPickerActivity activity = this.activity;
        // currentFolder is set first; NewFolderClickListener reads it later to choose where a new
        // folder is made.
        activity.currentFolder = file;
        activity.loadFolders(file);
        activity.updatePathText(file);
        activity.updateBackButtonVisibility(file);
    }
}
