/*
 * Carries three untyped objects and an int kind. Each kind casts the objects to its own types, so
 * callers must pass them in the order that case expects or run throws a ClassCastException. The
 * kinds cover the text-selection popup, saving a copy into a document tree, closing the document
 * for a thread waiting on a lock, reporting a save exception, ending fragment special effects, and
 * loading emoji font metadata. Kind 1 posts its outcome with runOnUiThread as a ContextAction, a
 * SaveCompleteRunnable, or a new kind 3 instance of this class.
 */
package app.evvavo.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.standin.FontRequestEmojiCompatConfig;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.standin.AnimationInfo;
import androidx.fragment.app.standin.SpecialEffectsInfo;
import androidx.fragment.app.standin.SpecialEffectsOperation;

import app.base.BitUtil;
import app.base.ContextAction;
import app.common.EmojiInitializer;
import utils.FileUtils;
import app.drawing.SaveCompleteRunnable;
import app.emoji.FontRequestCallback;
import app.emoji.FontRequestState;
import app.emoji.FontRequestWrapper;
import app.files.SaveTarget;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.popup.ActionDispatcher;
import app.popup.ItemHelper;
import app.support.FontLoader;
import app.support.LoaderCallback;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.PDFCommentView;

import pdfview.PdfFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    /**
     * What first, second and third mean depends on kind; for kind 0 they are the activity, the
     * selected text, and the selection bounds relative to the pdfView.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(Object o1, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
        this.third = o3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Shows the copy/share popup above the current text selection
                    DrawingViewActivity activity = (DrawingViewActivity) first;
                    String text = (String) second;
                    // A null text means there is nothing to copy or share, so no popup is touched.
                    if (text != null) {
                        // If the selection was cleared before this ran, no popup is built or
                        // shown.
                        if (activity.viewBinding.pdfView.getHasSelection()) {
                            activity.dismissPopup();
                            // After dismissPopup, a non-null popupWindow is reused along with its
                            // binding; only a null one leads to inflating the layout again.
                            if (activity.popupWindow == null) {
                                View view = activity.getLayoutInflater()
                                        .inflate(LayoutIds.menu_popup_text_selection, null, false);
                                // missingId follows the lookup, so the exception names the first
                                // view not found: menu_copy when the copy view is absent,
                                // otherwise menu_share.
                                int missingId = ViewIds.menu_copy;
                                TextView copyView = (TextView) FileUtils.findChildViewById(missingId, view);
                                TextView shareView = null;
                                if (copyView != null) {
                                    missingId = ViewIds.menu_share;
                                    shareView = (TextView) FileUtils.findChildViewById(missingId, view);
                                }
                                if (copyView == null || shareView == null) {
                                    String resourceName = view.getResources().getResourceName(missingId);
                                    throw new NullPointerException("Missing required view with ID: "
                                            .concat(resourceName));
                                }
                                // The inflated root must be a CardView; later steps read it from
                                // secondary and attach the copy and share clicks to primary and
                                // tertiary.
                                CardView root = (CardView) view;
                                activity.selectionPopupBinding = new ItemHelper(root, copyView, shareView, 7);
                                activity.popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            if (activity.viewBinding.pdfView.getHasSelection()) {
                                int[] location = new int[2];
                                activity.viewBinding.pdfView.getLocationOnScreen(location);
                                // Copying the bounds lets the offset to screen coordinates leave
                                // the caller's RectF unchanged.
                                RectF bounds = new RectF((RectF) third);
                                bounds.offset(location[0], location[1]);
                                View popupView = (CardView) activity.selectionPopupBinding.secondary;
                                // Measuring with UNSPECIFIED specs gives the popup's natural size
                                // before it is shown; that size sets its width, height and
                                // placement.
                                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                int measuredHeight = popupView.getMeasuredHeight();
                                float margin = LoaderCallback.dpToPx(5);
                                // The gap scales with zoom: if dpToPx(5) returns 15, zoom 2 gives
                                // an offset of 30 pixels.
                                int offset = (int) (activity.viewBinding.pdfView.getZoom() * margin);
                                // Math.min picks the upper edge whichever way top and bottom are
                                // ordered, so the popup ends offset pixels above the selection;
                                // with top 400, offset 30 and height 120, y is 250.
                                int y = (int) Math.min(bounds.bottom, bounds.top) - offset - measuredHeight;
                                int measuredWidth = popupView.getMeasuredWidth();
                                activity.popupWindow.setWidth(measuredWidth);
                                activity.popupWindow.setHeight(measuredHeight);
                                // x centers the popup on the selection; centerX 500 and width 200
                                // give x 400.
                                activity.popupWindow.showAtLocation(activity.viewBinding.pdfView, Gravity.NO_GRAVITY,
                                        (int) bounds.centerX() - measuredWidth / 2, y);
                                ((TextView) activity.selectionPopupBinding.primary)
                                        .setOnClickListener(new TextSelectionClickListener(activity, text, 0));
                                ((TextView) activity.selectionPopupBinding.tertiary)
                                        .setOnClickListener(new TextSelectionClickListener(activity, text, 1));
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Saves the document as a new PDF inside the chosen document tree
                    Uri treeUri = (Uri) second;
                    ProgressDialog progressDialog = (ProgressDialog) third;
                    ActionDispatcher dispatcher = (ActionDispatcher) first;
                    DrawingViewActivity activity = (DrawingViewActivity) dispatcher.payload;
                    // newFile stays null unless createDocument returns a URI, and saved stays
                    // false unless pdfium writes to a file stream.
                    SaveTarget newFile = null;
                    boolean saved = false;
                    try {
                        try {
                            PDFCommentView commentView = activity.viewBinding.commentView;
                            // Hands the comment view's global property to its bridge before the
                            // document bytes are written, as the silent save in SaveReceiver also
                            // does.
                            commentView.commentBridge.writeGlobalProperty(commentView.globalProperty);
                            // The grant is read plus write. Persisting it keeps the chosen
                            // folder usable after this session.
                            activity.getContentResolver().takePersistableUriPermission(treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The URI of the tree's root document is the parent of the new file
                            // and the folder given to generateUniqueFileName.
                            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                    DocumentsContract.getTreeDocumentId(treeUri));
                            String fileName = ActionDispatcher.generateUniqueFileName(
                                    new SaveTarget(activity, documentUri),
                                    FileUtils.getFileName(activity, activity.fileUri));
                            Uri createdUri = null;
                            try {
                                createdUri = DocumentsContract.createDocument(activity.getContentResolver(),
                                        documentUri, "application/pdf", fileName);
                            } catch (Exception ignored) {
                                // a failed creation is reported below as a missing file
                            }
                            if (createdUri != null) {
                                newFile = new SaveTarget(activity, createdUri);
                            }
                        } catch (SecurityException e) {
                            // A refused permission or tree access ends here with newFile still
                            // null, so the failure branch below runs.
                            Log.e("d", "performSaveAs: " + e.toString());
                        }
                        if (newFile == null) {
                            Log.e("d", "performSaveAs: newFile is null");
                            // The dispatcher and dialog go to a kind 5 ContextAction on the UI
                            // thread, and no file is written.
                            activity.runOnUiThread(new ContextAction(5, dispatcher, progressDialog));
                        } else {
                            try (OutputStream stream = activity.getContentResolver().openOutputStream(newFile.uri)) {
                                // Pdfium writes through a FileChannel, so only a FileOutputStream
                                // is written; any other stream type leaves saved false but still
                                // reaches SaveCompleteRunnable.
                                if (stream instanceof FileOutputStream) {
                                    FileOutputStream fileStream = (FileOutputStream) stream;
                                    PdfFile pdfFile = activity.viewBinding.pdfView.pdfFile;
                                    FileChannel channel = fileStream.getChannel();
                                    long documentPointer = pdfFile.document.nativePointer;
                                    saved = pdfFile.pdfiumCore.savePdfToChannel(channel, documentPointer);
                                    stream.flush();
                                }
                            } catch (IOException e) {
                                Log.e("d", "performSaveAs: OutputStream failed: " + e.toString());
                            }
                            // Runs after a success and after an IOException alike, passing saved
                            // so the UI side can tell them apart.
                            activity.runOnUiThread(new SaveCompleteRunnable(dispatcher, progressDialog, saved, newFile));
                        }
                    } catch (Exception e) {
                        // Any other exception goes to kind 3 of this class, which dismisses the
                        // dialog and shows the message in a toast.
                        activity.runOnUiThread(new MultiTaskRunnable(dispatcher, progressDialog, e, 3));
                    }
                    return;
                }
            case 2:
                {
                    // Closes the document and signals the waiting thread
                    ActionDispatcher dispatcher = (ActionDispatcher) first;
                    Object lock = second;
                    boolean[] done = (boolean[]) third;
                    // closeDocument runs while holding lock, and finally sets done[0] and calls
                    // notifyAll, so a waiter that checks done[0] under the same lock wakes to true
                    // even if closing throws.
                    synchronized (lock) {
                        try {
                            ((DrawingViewActivity) dispatcher.payload).viewBinding.pdfView.closeDocument();
                        } finally {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                    return;
                }
            case 3:
                {
                    ActionDispatcher dispatcher = (ActionDispatcher) first;
                    ((ProgressDialog) second).dismiss();
                    // The toast text is the save_failed string, a full-width colon, then the
                    // exception message; a null message shows as "null".
                    int saveFailed = StringIds.save_failed;
                    Context context = (DrawingViewActivity) dispatcher.payload;
                    Toast.makeText(context, context.getString(saveFailed) + "\uff1a" + ((Exception) third).getMessage(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                {
                    ArrayList awaitingOperations = (ArrayList) first;
                    SpecialEffectsOperation operation = (SpecialEffectsOperation) second;
                    // Only an operation still in the awaiting list is handled, and it is removed
                    // before its state is applied, so a second run for the same operation does
                    // nothing.
                    if (awaitingOperations.contains(operation)) {
                        awaitingOperations.remove(operation);
                        View view = operation.fragment.view;
                        int finalState = operation.finalState;
                        // The operation's final state is applied to its fragment's view.
                        BitUtil.applyState(finalState, view);
                    }
                    return;
                }
            case 5:
                {
                    DefaultSpecialEffectsController controller = (DefaultSpecialEffectsController) first;
                    SpecialEffectsInfo animationInfo = (AnimationInfo) third;
                    // The view's transition on the controller's container ends before the
                    // animation's special effect is marked complete.
                    controller.getContainer().endViewTransition((View) second);
                    animationInfo.completeSpecialEffect();
                    return;
                }
            default:
                {
                    // Loads the emoji font metadata on the given executor
                    EmojiInitializer initializer = (EmojiInitializer) first;
                    LoaderCallback callback = (LoaderCallback) second;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                    try {
                        FontRequestEmojiCompatConfig config = FontLoader.createConfig(initializer.context);
                        // A null config becomes an exception so it takes the same failure path as
                        // load errors.
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontRequestState state = (FontRequestState) config.metadataLoader;
                        // The executor is stored under the state's own lock before load is called.
                        synchronized (state.lock) {
                            state.executor = executor;
                        }
                        ((FontRequestWrapper) config.metadataLoader).load(new FontRequestCallback(callback, executor));
                    } catch (Throwable e) {
                        // On any failure the callback is told and the executor shut down; on
                        // success the executor passes on to FontRequestCallback.
                        callback.onFailed(e);
                        executor.shutdown();
                    }
                    return;
                }
        }
    }
}
