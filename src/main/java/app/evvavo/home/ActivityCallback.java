/*
 * Routes dialog button actions and viewer load errors back to a DrawingViewActivity, with the int
 * kind choosing what onAction does. Kind 2 clears the comment selection and saves the PDF through
 * the activity's action dispatcher. Any other kind runs the activity's superclass back press. A
 * password error opens an InputDialog whose PdfOpenCallback holds this object, so both a cancel
 * and an entered password act on the same activity.
 */
package app.evvavo.home;

import com.velvera.evvavo.activity.DrawingViewActivity;

import app.dialog.InputDialog;
import app.dialog.NegativeAction;
import app.dialog.PositiveAction;
import app.files2.StringIds;

import android.text.InputType;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import pdfview.ViewerConfigurator;

public final class ActivityCallback implements PositiveAction, NegativeAction, ViewerConfigurator.OnErrorListener {
    public final int kind;
    public final DrawingViewActivity activity;

    public ActivityCallback(DrawingViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        switch (kind) {
            case 2:
                activity.viewBinding.commentView.clearSelection();
                activity.actionDispatcher.savePdf(true);
                return;
            default:
                DrawingViewActivity.invokeSuperOnBackPressed(activity);
                return;
        }
    }

    /**
     * The viewer's load error: a protected document asks for its password (again after a wrong
     * one); any other error leaves, as onAction does.
     */
    @Override
    public void onError(Throwable t) {
        if (t instanceof InvalidPasswordException) {
            InputDialog dialog = new InputDialog();
            // With no fileUri, the title is built from an empty name instead of failing.
            String name = activity.fileUri == null ? "" : activity.fileUri.getLastPathSegment();
            dialog.title = activity.getString(StringIds.file_input_password, name);
            dialog.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            // One PdfOpenCallback serves as both the input callback and the dismiss listener.
            PdfOpenCallback callback = new PdfOpenCallback(this);
            dialog.callback = callback;
            dialog.dismissListener = callback;
            dialog.show(activity.getSupportFragmentManager(), "file_input_password");
            return;
        }
        onAction();
    }
}
