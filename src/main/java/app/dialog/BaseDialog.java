package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import sheet.EdgeToEdgeCallback;

/**
 * The bottom sheet dialog of the file action sheets, the viewer's more-options sheet and the
 * scan-mode choice. The public fields are the ones the sheet's insets listener reads.
 */
public class BaseDialog extends BottomSheetDialog {
    public FrameLayout container;
    public EdgeToEdgeCallback edgeToEdgeCallback;

    public BaseDialog(Context context) {
        super(context);
    }
}
