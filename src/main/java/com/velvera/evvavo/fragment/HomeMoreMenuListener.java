package com.velvera.evvavo.fragment;

import app.files2.StringIds;
import app.files2.ViewIds;
import app.dialog.MessageDialog;
import app.ui.dispatch.MultiListener;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

// Handles the items of the home screen's "more" popup menu
public final class HomeMoreMenuListener implements PopupMenu.OnMenuItemClickListener{
    public final HomeFragment homeFragment;
    public HomeMoreMenuListener(HomeFragment fragment){this.homeFragment = fragment;}
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        var fragment = this.homeFragment;
        int selectButton = ViewIds.homeViewMoreSelect;
        int clearButton = ViewIds.homeViewClearRecentFiles;
        int itemId = item.getItemId();
        // Every tap builds a new HomeSelectionFragment for homeviewContainer.
        if (itemId == selectButton){
            FragmentManager fragmentManager = fragment.k();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.k(ViewIds.homeviewContainer,
                    new HomeSelectionFragment(),
                    null);
            fragmentTransaction.c(null);
            fragmentTransaction.e(false);
            return true;
        } else if (itemId == clearButton) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.title = fragment.m(StringIds.clear_recent_files);
            messageDialog.messageText = fragment.m(StringIds.confirmed_clear_recent_files);
            String clearText = fragment.m(StringIds.clear);
            MultiListener listener = new MultiListener(13, fragment);
            messageDialog.positiveText = clearText;
            messageDialog.positiveAction = listener;

            String cancelText = fragment.m(StringIds.cancel);
            messageDialog.negativeText = cancelText;
            messageDialog.negativeAction = null;
            // The dialog is shown under the tag "clear_recent".
            messageDialog.T(fragment.L().o(), "clear_recent");
            return true;
        }
        // Other items return false, leaving them unconsumed.
        return false;
    }
}
