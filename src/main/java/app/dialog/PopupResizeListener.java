/*
 * Resizes a popup window when the label inside it wraps onto more than one line, checked on each
 * layout change of the view this listener is attached to. It takes the panel binding from the
 * controller's primary slot and the PopupWindow from its secondary slot. It then measures the
 * popup view at its natural size and updates the window to that width and height.
 */
package app.dialog;

import app.databinding.PanelBinding;
import app.popup.ItemHelper;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class PopupResizeListener implements View.OnLayoutChangeListener {
    public final TextView label;
    public final ItemHelper controller;

    public PopupResizeListener(ItemHelper controller, TextView label) {
        this.controller = controller;
        this.label = label;
    }

    @Override
    public void onLayoutChange(View view, int left, int
            top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The label has no text layout before its first layout pass, so there are no lines to
        // count yet.
        if (label.getLayout() == null) {
            return;
        }
        // This runs only when the label wraps and a popup exists. With UNSPECIFIED specs popupView
        // reports its natural size and the popup is resized to it.
        if (label.getLayout().getLineCount() > 1 && controller.secondary != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ((PanelBinding) controller.primary).popupView.measure(widthSpec, heightSpec);
            ((PopupWindow) controller.secondary).update(
                    ((PanelBinding) controller.primary).popupView.getMeasuredWidth(),
                    ((PanelBinding) controller.primary).popupView.getMeasuredHeight());
        }
    }
}
