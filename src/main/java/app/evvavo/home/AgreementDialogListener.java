/*
 * Handles the two buttons of the privacy agreement dialog. Action 0 records consent under
 * "agree_privacy" in the "app_setting" preferences and then opens the URI the activity was
 * holding, if there is one. Any other action closes the dialog and finishes the activity.
 */
package app.evvavo.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.velvera.evvavo.activity.HomeActivity;

public final class AgreementDialogListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final int action;
    public final androidx.appcompat.app.AlertDialog dialog;

    public AgreementDialogListener(HomeActivity activity, androidx.appcompat.app.AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the flag is already set when openFile runs.
                SharedPreferences.Editor prefEditor = activity.getSharedPreferences("app_setting",
                        Context.MODE_PRIVATE).edit();
                prefEditor.putBoolean("agree_privacy", true);
                prefEditor.apply();
                Uri uri = activity.pendingUri;
                if (uri != null) {
                    activity.openFile(uri);
                }
                break;
            default:
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
