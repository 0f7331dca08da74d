package app.evvavo.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.FolderPickerActivity;
import com.velvera.evvavo.fragment.LocalFilesFragment;

import java.io.File;

import app.files2.ColorIds;
import androidx.core.content.ContextCompat;

/**
 * One clickable breadcrumb segment. Index is its position in the owner's pathSegments. Kind 0
 * means the owner is a FolderPickerActivity; any other kind means a LocalFilesFragment.
 */
public final class BreadcrumbSpan extends ClickableSpan {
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
                // Segment 0 stands for the PDF root and is skipped. With segments [root, "A", "B",
                // "C"], index 2 gives root/A/B and index 0 gives the root. An index past the list
                // end throws IndexOutOfBoundsException.
                for (int i = 1; i <= index; i++) {
                    FolderPickerActivity folderPickerActivity = (FolderPickerActivity) owner;
                    localFiles = new File(localFiles, (String) folderPickerActivity.pathSegments.get(i));
                }
                FolderPickerActivity folderPickerActivity2 = (FolderPickerActivity) owner;
                folderPickerActivity2.currentFolder = localFiles;
                folderPickerActivity2.loadFolders(localFiles);
                folderPickerActivity2.updatePathText(folderPickerActivity2.currentFolder);
                folderPickerActivity2.updateBackButtonVisibility(folderPickerActivity2.currentFolder);
                return;
            default:
                // Same path rebuild as kind 0, but the result goes to the view model as an
                // absolute path.
                File localFiles2 = new File(EvvaVoApplication.getPdfDirectory());
                for (int i2 = 1; i2 <= index; i2++) {
                    LocalFilesFragment localFilesFragment = (LocalFilesFragment) owner;
                    localFiles2 = new File(localFiles2, (String) localFilesFragment.pathSegments.get(i2));
                }
                ((LocalFilesFragment) owner).viewModel.setCurrentDirectory(localFiles2.getAbsolutePath());
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0:
                FolderPickerActivity folderPickerActivity = (FolderPickerActivity) owner;
                // With a single segment, the root is also the current folder and keeps the brand
                // colour rather than black.
                if (folderPickerActivity.pathSegments.size() == 1) {
                    ds.setColor(ContextCompat.getColor(folderPickerActivity, ColorIds.brand));
                } else {
                    // The last segment is the current folder and is drawn in black
                    int size = folderPickerActivity.pathSegments.size() - 1;
                    int i = index;
                    ds.setColor(i == size ? ViewCompat.MEASURED_STATE_MASK : ContextCompat.getColor(folderPickerActivity, ColorIds.brand));
                }
                // ClickableSpan underlines by default, so the underline is turned off here.
                ds.setUnderlineText(false);
                return;
            default:
                LocalFilesFragment localFilesFragment = (LocalFilesFragment) owner;
                if (localFilesFragment.pathSegments.size() == 1) {
                    ds.setColor(ContextCompat.getColor(localFilesFragment.requireContext(), ColorIds.brand));
                } else {
                    int size2 = localFilesFragment.pathSegments.size() - 1;
                    int i2 = index;
                    ds.setColor(i2 == size2 ? ViewCompat.MEASURED_STATE_MASK : ContextCompat.getColor(localFilesFragment.requireContext(), ColorIds.brand));
                }
                ds.setUnderlineText(false);
                return;
        }
    }
}
