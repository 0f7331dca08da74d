/*
 * Handles the folder picker's buttons, with action choosing cancel (0), up one folder (1) or
 * confirm (any other value). Confirming returns the current folder's absolute path to the caller
 * with RESULT_OK.
 */
package app.evvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.FolderPickerActivity;

import java.io.File;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final int action;
    public final FolderPickerActivity activity;

    public FolderPickerClickListener(FolderPickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FolderPickerActivity activity = this.activity;
        switch (action) {
            case 0:
                // Cancel the picker
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 1:
                // Go up one folder, but never above the PDF root
                File parentFile = activity.currentFolder.getParentFile();
                // At the PDF root the parent fails the prefix check and the click does nothing,
                // whereas the back handler then leaves the picker.
                if (parentFile != null && parentFile.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())) {
                    activity.currentFolder = parentFile;
                    activity.loadFolders(parentFile);
                    activity.updatePathText(activity.currentFolder);
                    activity.updateBackButtonVisibility(activity.currentFolder);
                    return;
                } else {
                    return;
                }
            default:
                // Return the current folder as the selection
                Intent resultIntent = new Intent();
                // The caller must read this same extra key to get the chosen path.
                resultIntent.putExtra("selected_folder_path", activity.currentFolder.getAbsolutePath());
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
                return;
        }
    }
}
