/*
 * Toggles a clicked file's selection in the selection screen, then refreshes that screen's
 * select-all label, selected count and bottom bar.
 */
package com.velvera.evvavo.fragment;

import adapters.FileClickListener;
import com.velvera.evvavo.data.LocalFile;

public final class FileSelectListener implements FileClickListener {
    public final HomeSelectionFragment fragment;
    public FileSelectListener(HomeSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFileClick(LocalFile file) {
        HomeSelectionFragment f = this.fragment;
        // The toggle comes first so the three updates below read the selection after the change.
        f.fileAdapter.toggleSelection(file);
        f.updateSelectAllText(f.fileAdapter.allSelected);
        f.updateSelectedCount();
        f.updateBottomBar();
    }
}
