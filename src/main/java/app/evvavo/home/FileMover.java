/*
 * Moves one local file into a chosen folder when accept receives the folder path, keeping the home
 * activity's recent list and browser list in step with the move. It tries a plain rename first
 * and, on API 26 and later, falls back to Files.move. Each outcome ends in a toast and the boolean
 * result, which is true only when the file now sits in the new folder.
 */
package app.evvavo.home;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.util.ArrayList;

import app.files2.StringIds;
import app.popup.ItemHelper;

public final class FileMover implements StringFilter {
    public final HomeActivity activity;
    public final LocalFile file;

    public FileMover(HomeActivity homeActivity, LocalFile file) {
        this.activity = homeActivity;
        this.file = file;
    }

    @Override
    public boolean accept(String folderPath) {
        HomeActivity homeActivity = this.activity;
        // The picker screen is popped before any check, so it closes whether the move succeeds or
        // not.
        homeActivity.getSupportFragmentManager().popBackStack();
        if (folderPath.isEmpty() || !this.file.exists()) {
            return false;
        }
        File folder = new File(folderPath);
        if (!folder.exists()) {
            return false;
        }
        File target = new File(folder.getAbsolutePath(), this.file.getName());
        // A name clash aborts instead of overwriting the existing file.
        if (target.exists()) {
            Toast.makeText(homeActivity, homeActivity.getString(StringIds.move_file_same_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        LocalFile localFile = this.file;
        if (localFile.renameTo(target)) {
            LocalFile movedFile = new LocalFile(target.toURI());
            // The recent list's old entry is swapped for a LocalFile built from the new location's
            // URI.
            homeActivity.fileViewModel.replaceRecent(localFile, movedFile);
            ItemHelper fileCollection = homeActivity.fileViewModel.browser;
            // Listeners are notified only when the browser held the old file and it was removed.
            if (((ArrayList) fileCollection.primary).contains(localFile)) {
                ((ArrayList) fileCollection.primary).remove(localFile);
                fileCollection.notifyListeners();
            }
            Toast.makeText(homeActivity, homeActivity.getString(StringIds.move_file_success), Toast.LENGTH_SHORT).show();
            return true;
        }
        // renameTo failed: fall back to Files.move where available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Toast.makeText(homeActivity, homeActivity.getString(StringIds.move_file_fail), Toast.LENGTH_SHORT).show();
            return false;
        }
        Path path = localFile.toPath();
        Path targetPath = target.toPath();
        try {
            // Unlike the rename, the move copies and deletes where it must, as across volumes. If
            // it fails it throws an IOException and ends in the failure toast.
            SystemCompat.moveFile(path, targetPath, new CopyOption[0]);
            LocalFile movedFile = new LocalFile(target.toURI());
            homeActivity.fileViewModel.replaceRecent(localFile, movedFile);
            ItemHelper fileCollection = homeActivity.fileViewModel.browser;
            if (((ArrayList) fileCollection.primary).contains(localFile)) {
                ((ArrayList) fileCollection.primary).remove(localFile);
                fileCollection.notifyListeners();
            }
            Toast.makeText(homeActivity, homeActivity.getString(StringIds.move_file_success), Toast.LENGTH_SHORT).show();
            return true;
        } catch (IOException e) {
            Log.d("HomeActivity", "moveFile: " + e.getMessage());
            Toast.makeText(homeActivity, homeActivity.getString(StringIds.move_file_fail), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
