/*
 * Runs after a document save to close the progress dialog, show a toast with the outcome and
 * update the drawing activity held in the dispatcher's payload. When finishAfter is set, a
 * successful save closes the activity. Otherwise, on success or failure alike, the last page is
 * recorded and a non-null uri becomes the displayed and redrawn file.
 */
package app.drawing;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import app.files2.StringIds;
import app.popup.ActionDispatcher;

import com.velvera.evvavo.activity.DrawingViewActivity;

/* Result callback of saving the document */
public final class SaveResultRunnable implements Runnable {
    public final ActionDispatcher holder;
    public final ProgressDialog progressDialog;
    public final boolean success;
    public final boolean finishAfter;
    public final Uri uri;

    public SaveResultRunnable(ActionDispatcher holder, ProgressDialog progressDialog, boolean success, boolean finishAfter, Uri uri) {
        this.holder = holder;
        this.progressDialog = progressDialog;
        this.success = success;
        this.finishAfter = finishAfter;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Throws a NullPointerException at once if no dispatcher was supplied, before the dialog
        // is touched.
        holder.getClass();
        progressDialog.dismiss();
        boolean success = this.success;
        Uri uri = this.uri;
        DrawingViewActivity activity = (DrawingViewActivity) holder.payload;
        if (success) {
            Toast.makeText(activity, StringIds.save_success, Toast.LENGTH_SHORT).show();
            if (finishAfter) {
                activity.finish();
            } else {
                activity.saveLastPage(uri);
                if (uri != null) {
                    // This compares references, so the previous file's last page is stored only
                    // when the given Uri is a different object. The activity then switches to the
                    // new file and redraws it.
                    if (activity.fileUri != uri) {
                        activity.saveLastPage(activity.fileUri);
                    }
                    activity.fileUri = uri;
                    activity.drawPdf(uri);
                }
            }
        } else { // if saved failed
            Toast.makeText(activity, StringIds.save_failed, Toast.LENGTH_SHORT).show();
            activity.saveLastPage(uri);
            if (uri != null) {
                if (activity.fileUri != uri) {
                    activity.saveLastPage(activity.fileUri);
                }
                activity.fileUri = uri;
                activity.drawPdf(uri);
            }
        }
    }
}
