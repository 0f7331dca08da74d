/*
 * Takes the URI returned by a finished activity and saves the drawing activity's open document to
 * it. It stops early on a non-OK result, missing data or URI, no open file URI, or no loaded PDF.
 * Otherwise it shows a progress dialog and hands the dispatcher, URI and dialog to a task run on a
 * single-thread executor.
 */
package app.evvavo.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.files2.StringIds;
import app.popup.ActionDispatcher;
import androidx.activity.result.ActivityResultCallback;
import com.velvera.evvavo.activity.DrawingViewActivity;

import java.util.concurrent.Executors;

/**
 * Handles an activity result by saving the drawing to the returned URI.
 */
public final class DrawingResultHandler implements ActivityResultCallback {
    public final DrawingViewActivity activity;

    public DrawingResultHandler(DrawingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(Object o_) {
        ActivityResult result = (ActivityResult) o_;
        Intent data = null;
        // Any result other than RESULT_OK leaves data null and ends the handler.
        if (result.getResultCode() == Activity.RESULT_OK) {
            data = result.getData();
        }
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        ActionDispatcher helper = activity.actionDispatcher;
        if (uri != null) {
            // The activity is read from the dispatcher's payload, not from this handler's field,
            // so the cast requires that payload to be a DrawingViewActivity.
            DrawingViewActivity context = (DrawingViewActivity) helper.payload;
            if (context.fileUri != null) {
                if (context.viewBinding.pdfView.pdfFile == null) {
                    Toast.makeText(context, StringIds.save_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(StringIds.saving));
                // Because the dialog is not cancelable, it stays on screen while the background
                // task runs. The task is given the dialog reference.
                dialog.setCancelable(false);
                dialog.show();

                java.util.concurrent.ExecutorService executor =
                    Executors.newSingleThreadExecutor();
                executor.execute(new MultiTaskRunnable(helper, uri, dialog, 1));
                // shutdown() lets the one queued task run to completion and then ends the thread.
                // It neither waits for the task nor cancels it.
                executor.shutdown();
                return;
            }
        }
        // Reached only when the returned URI is null or the activity has no file URI.
        Log.e("d", "performSaveAs: eeUri == null || drawingView.getFileUri() == null");
    }
}
