/*
 * Handles a back press in one of several ways chosen by kind, with target holding the object that
 * case casts it to: a folder picker activity, a fragment manager, one of several fragments or a
 * navigation controller. The two folder-browsing cases climb one folder per press but stop at the
 * PDF directory, then hand the press to the default back handling. The other cases pop a fragment
 * or navigation back stack, or finish the activity when a flag on the fragment is set.
 */
package app.evvavo.home;

import androidx.fragment.app.standin.FragmentManager;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.FolderPickerActivity;
import com.velvera.evvavo.fragment.AboutFragment;
import com.velvera.evvavo.fragment.HomeSelectionFragment;
import com.velvera.evvavo.fragment.LocalFilesFragment;
import com.velvera.evvavo.fragment.PrivacyFragment;
import com.velvera.evvavo.fragment.UserAgreeMentFragment;

import java.io.File;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;

public final class BackPressCallback extends OnBackPressedCallback {
    /**
     * Selects the branch in handleOnBackPressed; 0 to 6 are handled directly and every other value
     * treats target as a NavController.
     */
    public final int kind;
    public final Object target;

    public BackPressCallback(int kind, Object target) {
        // Starts enabled, so it catches back presses as soon as it is added to a dispatcher.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    public BackPressCallback(Object target, int kind, boolean initiallyDisabled) {
        // Starts disabled, so it does nothing until setEnabled(true) is called on it.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                FolderPickerActivity activity = (FolderPickerActivity) this.target;
                File parentFile = activity.currentFolder.getParentFile();
                // The parent must still begin with the PDF directory path: from pdf/a the parent
                // pdf passes and becomes current, but from pdf itself the parent lies outside it
                // and the press falls through.
                if (parentFile != null && parentFile.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())) {
                    activity.currentFolder = parentFile;
                    activity.loadFolders(parentFile);
                    activity.updatePathText(activity.currentFolder);
                    activity.updateBackButtonVisibility(activity.currentFolder);
                    return;
                }
                // At the root: let the default back handling run once
                setEnabled(false);
                // Disabling first stops the dispatcher from calling this callback again, which
                // would loop; re-enabling afterwards lets the next press be caught.
                activity.onBackPressed();
                setEnabled(true);
                return;
            case 1:
                FragmentManager manager = (FragmentManager) this.target;
                // Running pending transactions first makes the enabled check match the current
                // back stack; when the manager's own callback is off, the press goes on to the
                // dispatcher.
                manager.execPendingActions(true);
                if (manager.onBackPressedCallback.enabled) {
                    manager.popBackStackImmediate();
                } else {
                    manager.onBackPressedDispatcher.onBackPressed();
                }
                return;
            case 2:
                // The callback stays disabled afterwards, so later presses reach other callbacks.
                setEnabled(false);
                Navigation.findNavController(((AboutFragment) this.target).requireView()).popBackStack();
                return;
            case 3:
                setEnabled(false);
                ((HomeSelectionFragment) this.target).getParentFragmentManager().popBackStack();
                return;
            case 4:
                LocalFilesFragment localFilesFragment = (LocalFilesFragment) this.target;
                // Same up-one-folder rule as case 0, but the current folder is read from and
                // written to the fragment's view model.
                File parentFolder = new File(localFilesFragment.viewModel.getCurrentPath()).getParentFile();
                if (parentFolder != null && parentFolder.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())) {
                    localFilesFragment.viewModel.setCurrentDirectory(parentFolder.getAbsolutePath());
                    return;
                }
                setEnabled(false);
                localFilesFragment.requireActivity().onBackPressed();
                setEnabled(true);
                return;
            case 5:
                setEnabled(false);
                PrivacyFragment privacyFragment = (PrivacyFragment) this.target;
                // Once revoked is set, back closes the whole activity instead of returning to the
                // previous destination.
                if (privacyFragment.revoked) {
                    privacyFragment.requireActivity().finish();
                    return;
                } else {
                    Navigation.findNavController(privacyFragment.requireView()).popBackStack();
                    return;
                }
            case 6:
                setEnabled(false);
                UserAgreeMentFragment userAgreeMentFragment = (UserAgreeMentFragment) this.target;
                // Likewise, once agreed is set, back finishes the activity rather than popping.
                if (userAgreeMentFragment.agreed) {
                    userAgreeMentFragment.requireActivity().finish();
                    return;
                } else {
                    Navigation.findNavController(userAgreeMentFragment.requireView()).popBackStack();
                    return;
                }
            default:
                ((NavController) this.target).popBackStack();
                return;
        }
    }
}
