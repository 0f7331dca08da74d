/*
 * Routes an activity result to one of two helpers held by the activity, chosen by the kind fixed
 * at construction. Kind 0 treats the result as a string and gives it to the activity's string
 * filter. Any other kind treats the result as a file-open result code. On an unknown or corrupted
 * error, it removes the file helper's current file from the home screen's stored list. If the
 * needed helper is null, the call does nothing.
 */
package app.evvavo.home;

import app.files2.ResultCode;
import androidx.activity.result.ActivityResultCallback;
import com.velvera.evvavo.activity.BaseActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.YunTuFilesDataStore;

import java.util.List;

/**
 * Passes results to the activity's handlers, selected by kind: a string to the string filter,
 * or a file open result to the file helper.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    public final BaseActivity activity;

    /**
     * Only 0 selects the string path; every other value, negatives included, selects the file-open
     * path.
     */
    public final int kind;

    public ActivityResultHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        BaseActivity context = this.activity;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if a kind-0 handler is given a result that is
                // not a String.
                String path = (String) result;
                StringFilter filter = context.permissionHelper;
                if (filter != null) {
                    filter.accept(path);
                }
                break;
            default:
                ResultCode openResult = (ResultCode) result;
                FileMover fileMover = context.fileHelper;
                if (fileMover == null) {
                    break;
                }
                HomeActivity activity = fileMover.activity;
                // A file that cannot be opened is dropped from the stored list.
                if (openResult.equals(ResultCode.FILE_OPEN_ERROR_Unknown) 
                    || openResult.equals(ResultCode.FILE_OPEN_ERROR_Corrupted)) {
                    YunTuFilesDataStore dataStore = activity.fileViewModel.fileStore;
                    List<LocalFile> fileList = dataStore.files;
                    LocalFile fileInfo = fileMover.file;
                    // The contains check skips saving and dispatching when the file is already
                    // absent, so an unchanged list is never rewritten. The list is saved before it
                    // is dispatched.
                    if (fileList.contains(fileInfo)) {
                        dataStore.files.remove(fileInfo);
                        dataStore.save();
                        dataStore.dispatchFiles();
                    }
                }
                
                break;
        }
    }
}
