/*
 * Handles the home "more" menu. Select pushes a HomeSelectionFragment onto the back stack, and
 * clear recent files opens a confirmation dialog whose positive button runs a MultiListener built
 * with this fragment. Any other item is left unhandled.
 */
package com.velvera.evvavo.fragment;

import app.files2.StringIds;
import app.files2.ViewIds;
import app.dialog.MessageDialog;
import app.ui.dispatch.MultiListener;

import android.view.MenuItem;
import android.widget.PopupMenu;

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
        if (itemId == selectButton){
            // add keeps the home view underneath, and addToBackStack lets Back, or
            // SelectAllListener's popBackStack, remove the selection screen.
            fragment.getParentFragmentManager().beginTransaction().add(ViewIds.homeviewContainer, new HomeSelectionFragment()).addToBackStack(null).commit();
            // Returning true marks the click as consumed.
            return true;
        } else if (itemId == clearButton) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.title = fragment.getString(StringIds.clear_recent_files);
            messageDialog.messageText = fragment.getString(StringIds.confirmed_clear_recent_files);
            String clearText = fragment.getString(StringIds.clear);
            MultiListener listener = new MultiListener(13, fragment);
            messageDialog.positiveText = clearText;
            messageDialog.positiveAction = listener;

            String cancelText = fragment.getString(StringIds.cancel);
            messageDialog.negativeText = cancelText;
            // With no negative action, the cancel button does nothing beyond its text being shown.
            messageDialog.negativeAction = null;
            // Shown through the activity's fragment manager under the tag "clear_recent".
            messageDialog.show(fragment.requireActivity().getSupportFragmentManager(), "clear_recent");
            return true;
        }
        // Returns false for other items so they stay available to other handlers.
        return false;
    }
}
