/*
 * Runs one of two actions on a DrawingViewActivity, chosen by kind. Kind 0 closes the open PDF and
 * draws it again from the activity's fileUri. Any other kind dismisses the activity's popup.
 */
package app.evvavo.home;

import android.net.Uri;

import com.velvera.evvavo.activity.DrawingViewActivity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final DrawingViewActivity activity;

    public ActivityRunnable(DrawingViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Reopens the current file after closing the document
                    activity.viewBinding.pdfView.closeDocument();
                    Uri uri = activity.fileUri;
                    // With no fileUri, the document stays closed and nothing is redrawn.
                    if (uri != null) {
                        activity.fileUri = uri;
                        activity.drawPdf(uri);
                    }
                    return;
                }
            default:
                activity.dismissPopup();
                return;
        }
    }
}
