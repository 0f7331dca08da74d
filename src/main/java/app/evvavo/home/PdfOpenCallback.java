/*
 * Handles the password dialog that ActivityCallback opens for a protected PDF, acting on that
 * callback's activity.
 */
package app.evvavo.home;

import android.widget.Toast;

import app.dialog.InputListener;
import app.dialog.DismissCallback;
import app.files2.ResultCode;
import app.files2.StringIds;
import app.tasks.DelayedRunnable;

public final class PdfOpenCallback implements InputListener, DismissCallback {
    public final ActivityCallback holder;

    public PdfOpenCallback(ActivityCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        ActivityCallback holder = this.holder;
        // A cancel sets the password-error result and finishes the activity; the toast uses the
        // application context.
        holder.activity.setResult(ResultCode.FILE_OPEN_ERROR_PwdIncorrected.value);
        holder.activity.finish();
        Toast.makeText(holder.activity.getApplicationContext(), StringIds.open_pdf_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordEntered(String str) {
        ActivityCallback holder = this.holder;
        // The password is stored on the activity before the delayed retry is posted.
        holder.activity.password = str;

        // A DelayedRunnable of kind 2 that holds this callback runs on the activity's handler
        // after 100 ms.
        holder.activity.handler.postDelayed(new DelayedRunnable(2, this), 100L);
    }
}
