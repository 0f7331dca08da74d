/*
 * createIntent and parseResult switch on the same kind, so one contract keeps one input type and
 * one result type for its whole life. Kinds 3 and 5 hand both steps to the stock androidx
 * contracts held in the two fields.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.files2.ResultCode;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.activity.FolderPickerActivity;

/**
 * The app's activity-result contracts, by kind: 0 opens a PDF uri in DrawingViewActivity and gives
 * back its ResultCode; 1 runs FolderPickerActivity and gives back the chosen folder path ("" when
 * none); 3 picks content of a MIME type (a Uri, or null); 5 starts the given Intent and gives back
 * its ActivityResult.
 */
public class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    /**
     * Both delegate contracts are created for every instance, whichever kind it has.
     */
    public final ActivityResultContracts.GetContent getContent = new ActivityResultContracts.GetContent();
    public final ActivityResultContracts.StartActivityForResult startForResult = new ActivityResultContracts.StartActivityForResult();

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // input is cast to the type its kind expects, so a mismatched input throws
        // ClassCastException.
        switch (kind) {
            case 0:
                Intent intent = new Intent(context, DrawingViewActivity.class);
                intent.setData((Uri) input);
                // Grants the viewer read and write access to the uri it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return intent;
            case 1:
                return new Intent(context, FolderPickerActivity.class);
            case 3:
                return getContent.createIntent(context, (String) input);
            // Every kind not listed, not only 5, lands here and needs an Intent as input.
            default:
                return startForResult.createIntent(context, (Intent) input);
        }
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 0:
                // resultCode is matched against each ResultCode value; a code with no match counts
                // as RESULT_CANCELED.
                for (ResultCode code : ResultCode.values()) {
                    if (code.value == resultCode) {
                        return code;
                    }
                }
                return ResultCode.RESULT_CANCELED;
            case 1:
                // A null intent and a missing extra both give an empty string, so callers never
                // receive null.
                String path = intent == null ? null : intent.getStringExtra("selected_folder_path");
                return path == null ? "" : path;
            case 3:
                return getContent.parseResult(resultCode, intent);
            default:
                return startForResult.parseResult(resultCode, intent);
        }
    }
}
