/*
 * Finishes a save either off or on the UI thread, depending on the constructor used. The
 * temporary-file path saves through pdfium, copies the result over the opened uri and then posts a
 * SaveResultRunnable to the UI thread. The save-as path builds its SaveResultRunnable at once and
 * runs it in place. Both paths end with SaveResultRunnable being given the dialog, the outcome,
 * the finish flag and the uri to reopen.
 */
package app.drawing;

import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;

import app.files.SaveTarget;
import app.popup.ActionDispatcher;
import com.velvera.evvavo.activity.DrawingViewActivity;

import pdfview.PdfFile;

import java.io.File;

/**
 * Two steps of a save. Made with an output path, it runs off the UI thread: writes the document
 * (comments included) to that temporary file in the PDF folder, copies it over the opened file and
 * deletes it, then reports on the UI thread (SaveResultRunnable: finish after, or reopen). Made
 * with a save-as target, it runs on the UI thread and reports that save; a saved new file is opened.
 */
public final class SaveCompleteRunnable implements Runnable {
    public final ActionDispatcher dispatcher;
    public final ProgressDialog progressDialog;
    public final String outPath;
    public final boolean finishAfter;
    /**
     * Outcome of the save-as step; always false for the temporary-file path.
     */
    public final boolean saved;
    /**
     * Non-null only for the save-as path, which is how run chooses its branch.
     */
    public final SaveTarget target;

    public SaveCompleteRunnable(ActionDispatcher dispatcher, String outPath, ProgressDialog progressDialog, boolean finishAfter) {
        this.dispatcher = dispatcher;
        this.outPath = outPath;
        this.progressDialog = progressDialog;
        this.finishAfter = finishAfter;
        this.saved = false;
        this.target = null;
    }

    public SaveCompleteRunnable(ActionDispatcher dispatcher, ProgressDialog progressDialog, boolean saved, SaveTarget target) {
        this.dispatcher = dispatcher;
        this.outPath = null;
        this.progressDialog = progressDialog;
        this.finishAfter = false;
        this.saved = saved;
        this.target = target;
    }

    @Override
    public void run() {
        // The save-as constructor always leaves outPath null, so this branch takes every save-as
        // task. A task with neither field set also lands here.
        if (target != null || outPath == null) {
            // A failed save-as hands on no uri, so its unsaved target is not opened.
            new SaveResultRunnable(dispatcher, progressDialog, saved, false, saved && target != null ? target.uri : null).run();
            return;
        }
        // The dispatcher's payload must be a DrawingViewActivity. The pdfView it reaches is read
        // from this background thread.
        DrawingViewActivity activity = (DrawingViewActivity) dispatcher.payload;
        Uri fileUri = activity.fileUri;
        boolean ok = false;
        PdfFile pdfFile = activity.viewBinding.pdfView.pdfFile;
        // Without a loaded document nothing is written, ok stays false and the failure is
        // reported.
        if (pdfFile != null && pdfFile.document != null) {
            ok = pdfFile.pdfiumCore.savePdfToPath(outPath, pdfFile.document.nativePointer);
        }
        // The temporary file is deleted only after a successful copy. If the save or the copy
        // fails, it stays in place.
        File temp = new File(outPath);
        if (ok) {
            ok = ActionDispatcher.overwriteFile(activity, Uri.fromFile(temp), fileUri);
            if (ok) {
                temp.delete();
            } else {
                Log.e("SaveCompleteRunnable", "copy failed: " + fileUri);
            }
        }
        boolean result = ok;
        // Reports on the UI thread because the report touches the dialog. fileUri goes along so
        // that the opened file can be reloaded, and finishAfter decides whether the activity then
        // closes.
        activity.runOnUiThread(new SaveResultRunnable(dispatcher, progressDialog, result, finishAfter, fileUri));
    }
}
