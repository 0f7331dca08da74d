/*
 * One callback with the entered name; FileNameDialog kind 0 calls it on its hosting activity after
 * the name passes its checks.
 */
package dialog;

/**
 * Receives the folder name typed in the new-folder dialog of the folder picker.
 */
public interface FolderNameCallback {
    void onNameEntered(String folderName);
}
