/*
 * Receives activity results for the home activity and opens a PDF from the returned URI. Kind 0
 * expects the result object itself to be a Uri; any other kind expects an ActivityResult and takes
 * the URI from its Intent.
 */
package app.evvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.velvera.evvavo.activity.HomeActivity;

import androidx.activity.result.ActivityResultCallback;

public final class HomeResultCallback implements ActivityResultCallback {
    /**
     * Must match the contract the launcher was registered with, because each branch casts the
     * result object to a different type.
     */
    public final int kind;
    public final HomeActivity activity;

    public HomeResultCallback(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                Uri uri = (Uri) obj;
                activity.openPdfFromUri(uri);
                return;
            default:
                ActivityResult result = (ActivityResult) obj;
                // Cancelled results and results without an Intent are
                // ignored, while a null getData() is passed on as it is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        activity.openPdfFromUri(intent.getData());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
