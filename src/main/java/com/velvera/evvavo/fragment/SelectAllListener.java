/*
 * In the selection screen, mode 0 flips between selecting all files and none and refreshes the
 * screen, while any other mode closes the screen by popping the back stack.
 */
package com.velvera.evvavo.fragment;

import adapters.FileListAdapter;

import android.view.View;

public final class SelectAllListener implements View.OnClickListener {
    public final int mode;
    public final HomeSelectionFragment fragment;
    public SelectAllListener(HomeSelectionFragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch(this.mode){
            case 0:
                HomeSelectionFragment homeSelectionFragment = this.fragment;
                FileListAdapter fileListAdapter = homeSelectionFragment.fileAdapter;
                // XOR with true flips the flag, so false becomes true and true becomes false.
                fileListAdapter.allSelected = fileListAdapter.allSelected ^ true;
                int index = 0;
                // Writes the new flag into every row, so three rows that were all false become all
                // true.
                while(index <fileListAdapter.selectedStates.size()){
                    fileListAdapter.selectedStates.set(index, fileListAdapter.allSelected);
                    index++;
                }
                fileListAdapter.notifyDataSetChanged();
                homeSelectionFragment.updateSelectAllText(homeSelectionFragment.fileAdapter.allSelected);
                homeSelectionFragment.updateSelectedCount();
                homeSelectionFragment.updateBottomBar();
                break;
            default:
                // Pops the parent manager's latest back stack entry, such as the selection screen
                // added from the home more menu.
                this.fragment.getParentFragmentManager().popBackStack();
        }
    }
}
