/*
 * A clickable span for one segment of a breadcrumb path, shown either by a folder picker activity
 * (kind 0) or by a local files fragment (any other kind). A click rebuilds the folder for the
 * segment at index from the owner's pathSegments and makes it current, and drawing colours the
 * segment by its position, without an underline.
 */
package app.evvavo.home;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;


import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.FolderPickerActivity;
import com.velvera.evvavo.fragment.LocalFilesFragment;

import java.io.File;

import app.files2.ColorIds;
import androidx.core.content.ContextCompat;

public final class BreadcrumbSpan extends ClickableSpan {
    /**
     * Position of this segment in the owner's pathSegments; 0 is the PDF root.
     */
    public final int index;
    public final Object owner;
    public final int kind;

    public BreadcrumbSpan(Object owner, int index, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View widget) {
        switch (kind) {
            case 0:
                // Rebuild the folder path up to the clicked segment
                File localFiles = new File(EvvaVoApplication.getPdfDirectory());
                // Segment 0 stands for the root itself, so joining starts at 1: with segments
                // root, a, b and index 2 the folder becomes root/a/b, while index 0 leaves the
                // root.
                for (int i = 1; i <= index; i++) {
                    FolderPickerActivity folderPickerActivity = (FolderPickerActivity) owner;
                    localFiles = new File(localFiles, folderPickerActivity.pathSegments.get(i));
                }
                FolderPickerActivity folderPickerActivity = (FolderPickerActivity) owner;
                folderPickerActivity.currentFolder = localFiles;
                // The activity reloads its list, path text and back button from the new folder, in
                // the same order the back handler uses.
                folderPickerActivity.loadFolders(localFiles);
                folderPickerActivity.updatePathText(folderPickerActivity.currentFolder);
                folderPickerActivity.updateBackButtonVisibility(folderPickerActivity.currentFolder);
                return;
            default:
                File folder = new File(EvvaVoApplication.getPdfDirectory());
                for (int i = 1; i <= index; i++) {
                    LocalFilesFragment localFilesFragment = (LocalFilesFragment) owner;
                    folder = new File(folder, localFilesFragment.pathSegments.get(i));
                }
                ((LocalFilesFragment) owner).viewModel.setCurrentDirectory(folder.getAbsolutePath());
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0:
                FolderPickerActivity folderPickerActivity = (FolderPickerActivity) owner;
                // A lone segment, the root, is drawn in the brand colour; with two or more, every
                // segment but the last uses the brand colour.
                if (folderPickerActivity.pathSegments.size() == 1) {
                    ds.setColor(ContextCompat.getColor(folderPickerActivity, ColorIds.brand));
                } else {
                    // The last segment is the current folder and is drawn in black
                    int last = folderPickerActivity.pathSegments.size() - 1;
                    ds.setColor(index == last ? Color.BLACK : ContextCompat.getColor(folderPickerActivity, ColorIds.brand));
                }
                // The default link underline is turned off so segments read as plain coloured
                // text.
                ds.setUnderlineText(false);
                return;
            default:
                LocalFilesFragment localFilesFragment = (LocalFilesFragment) owner;
                // Same colour rule as kind 0, with the colour resolved from the fragment's
                // context.
                if (localFilesFragment.pathSegments.size() == 1) {
                    ds.setColor(ContextCompat.getColor(localFilesFragment.requireContext(), ColorIds.brand));
                } else {
                    int last = localFilesFragment.pathSegments.size() - 1;
                    ds.setColor(index == last ? Color.BLACK : ContextCompat.getColor(localFilesFragment.requireContext(), ColorIds.brand));
                }
                ds.setUnderlineText(false);
                return;
        }
    }
}
