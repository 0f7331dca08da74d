/*
 * A BroadcastReceiver whose kind chooses one of two uses. Kind 0 takes a DrawingViewActivity: when
 * the app's save broadcast arrives and the comment bridge is dirty, it writes the open PDF to a
 * uniquely named file in the app PDF directory. It then copies that file over the activity's
 * fileUri and deletes the temporary file only when the copy succeeds. Any other kind casts the
 * payload to a SpecialEffectsInfo and completes its effect.
 */
package app.evvavo.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import broadcast.ActionHelper;
import utils.FileUtils;
import app.docfile.FileTarget;
import app.popup.ActionDispatcher;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.PDFCommentView;

import pdfview.PdfFile;

import java.io.File;

public final class SaveReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object payload;

    public SaveReceiver(int kind, Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                if (intent == null) {
                    return;
                }
                DrawingViewActivity activity = (DrawingViewActivity) payload;
                // Any action other than the one ActionHelper gives for the application context is
                // ignored.
                if (!ActionHelper.getBroadcastAction(activity.getApplicationContext()).equals(intent.getAction())) {
                    return;
                }
                // The selection is cleared before the dirty check, so it is cleared even when
                // nothing gets saved.
                activity.viewBinding.commentView.clearSelection();
                if (activity.viewBinding.commentView.getCommentBridge().isDirty()) {
                    // Saves silently to a temporary file and copies it over the opened document
                    ActionDispatcher actionDispatcher = activity.actionDispatcher;
                    File file = new File(EvvaVoApplication.getPdfDirectory());
                    // If the PDF directory does not exist on disk or no pdfFile is loaded, the
                    // save is skipped without a log.
                    if (file.exists()
                            && ((DrawingViewActivity) actionDispatcher.payload).viewBinding.pdfView.pdfFile != null) {
                        DrawingViewActivity drawingViewActivity = (DrawingViewActivity) actionDispatcher.payload;
                        String fileName = FileUtils.getFileName(drawingViewActivity, drawingViewActivity.fileUri);
                        FileTarget fileTarget = new FileTarget(file);
                        // Strips only the last extension, so "report.v2.pdf" becomes "report.v2";
                        // a null, empty or dotless name goes to generateUniqueFileName unchanged.
                        if (fileName != null && !fileName.isEmpty()) {
                            int lastIndexOf = fileName.lastIndexOf('.');
                            if (lastIndexOf > -1) {
                                fileName = fileName.substring(0, lastIndexOf);
                            }
                        }
                        String uniqueFileName = ActionDispatcher.generateUniqueFileName(fileTarget, fileName);

                        String path = file.getPath() + File.separator + uniqueFileName;
                        Uri uri = drawingViewActivity.fileUri;
                        PDFCommentView commentView = drawingViewActivity.viewBinding.commentView;
                        // The comment property is written into the document before pdfium saves
                        // it.
                        commentView.commentBridge.writeGlobalProperty(commentView.globalProperty);
                        PdfFile pdfFile = drawingViewActivity.viewBinding.pdfView.pdfFile;
                        // Pdfium writes straight to the path; a false result is logged and returns
                        // before any copy.
                        boolean saved = pdfFile.pdfiumCore.savePdfToPath(path, pdfFile.document.nativePointer);
                        if (!saved) {
                            Log.e("d", "performSaveInSilent: pdfFile.savePdf failed");
                            return;
                        }
                        File tempFile = new File(path);
                        // Copies from the temp file's file URI over fileUri; if the copy fails,
                        // the temp file stays in place and the destination is logged.
                        if (ActionDispatcher.overwriteFile(drawingViewActivity, Uri.fromFile(tempFile), uri)) {
                            tempFile.delete();
                            Log.d("d", "performSaveInSilent: success!");
                        } else {
                            Log.e("d", "performSaveInSilent: copyFile failed! dstUri:" + uri.toString());
                        }
                    }
                }
                return;
            }
            default:
                androidx.fragment.app.standin.SpecialEffectsInfo target = (androidx.fragment.app.standin.SpecialEffectsInfo) payload;
                target.completeSpecialEffect();
                return;
        }
    }
}
