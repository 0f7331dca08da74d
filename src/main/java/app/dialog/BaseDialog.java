/*
 * BottomSheetDialog that also serves as an ItemMenuPopup. It adds only public state fields, read
 * and written directly by the sheet's helpers. The constructor sets none of them, so all start
 * null or false except canceledOnTouchOutside, which starts true.
 */
package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.standin.BottomSheetBehavior;

import dialogs.ItemMenuPopup;

import sheet.EdgeToEdgeCallback;

/**
 * The bottom sheet dialog of the file action sheets, the viewer's more-options sheet and the
 * scan-mode choice. The public fields are the ones the sheet's insets listener reads.
 */
public class BaseDialog extends BottomSheetDialog implements ItemMenuPopup {
    /**
     * Null until assigned. Nothing in this class sets it.
     */
    public FrameLayout container;
    public EdgeToEdgeCallback edgeToEdgeCallback;
    /** The sheet behavior state that the sheet's insets listener (MultiListener 10) reads. */
    public BottomSheetBehavior behavior;
    /** The outside-touch state that the copied outside-touch handler (ActionClickListener 4) reads. */
    public boolean canceledOnTouchOutside = true;
    /**
     * Both flags start false and are public, so the outside-touch handling can read and change
     * them directly.
     */
    public boolean touchOutsideResolved;
    public boolean cancelOnTouchOutside;

    public BaseDialog(Context context) {
        super(context);
    }
}
