/*
 * Ends an ExtractPdfActivity once extraction is done. It shows a success or failure toast, starts
 * the given intent, dismisses the progress dialog if it is showing, and finishes the activity. The
 * activity is cast from the TaggedWrapper's target, so that target must be an ExtractPdfActivity.
 */
package app.evvavo.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import app.files.TaggedWrapper;
import app.files2.StringIds;

import com.velvera.evvavo.activity.ExtractPdfActivity;

public final class ExtractFinishRunnable implements Runnable {
    public final TaggedWrapper holder;
    public final boolean success;
    public final Intent intent;

    public ExtractFinishRunnable(TaggedWrapper holder, boolean success, Intent intent) {
        this.holder = holder;
        this.success = success;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ExtractPdfActivity activity = (ExtractPdfActivity) holder.target;

        Toast.makeText(activity, activity.getString((success) ? StringIds.extract_finish : StringIds.extract_failed), Toast.LENGTH_SHORT).show();
        activity.startActivity(intent);

        Dialog dialog = activity.progressDialog;
        // A null dialog, or one already hidden, is left alone and the activity still finishes.
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
