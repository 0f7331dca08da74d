/*
 * Routes a click on one of a MessageDialog's buttons by index: 0 runs the dialog's positive
 * action, 1 its negative action, and any other index runs no action. Each path dismisses the
 * dialog, and the action runs first, while the dialog is still showing.
 */
package app.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int which;
    public final MessageDialog dialog;

    public ButtonClickListener(MessageDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                if (dialog.positiveAction != null) {
                    dialog.positiveAction.onPositive();
                }
                dialog.dismiss();
                break;
            case 1:
                if (dialog.negativeAction != null) {
                    dialog.negativeAction.onCancel();
                }
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
