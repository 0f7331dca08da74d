/*
 * Handles a click on one option of a ChoiceDialog by switching the wrapper's scan setting and then
 * dismissing the dialog. Index 0 sets the setting to 2 only when value is 1, and any other index
 * sets it to 1 only when value is 2. In every other case the click only dismisses.
 */
package app.dialog;

import app.files.TaggedWrapper;

import android.view.View;

public final class DialogChoiceListener implements View.OnClickListener {

    //this number will be decide which function to apply
    public final int which;
    public final ChoiceDialog dialog;
    //this object should help to toggle values
    public final TaggedWrapper activity;
    /**
     * Compared only against 1 and 2 in onClick, so any other value makes every click a plain
     * dismissal.
     */
    public final int value;

    public DialogChoiceListener(ChoiceDialog dialog, int value, TaggedWrapper activity, int which) {
        this.which = which;
        this.dialog = dialog;
        this.value = value;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (this.which) {
            case 0:
                if (this.value == 1) {
                    this.activity.setScanSetting(2);
                }
                this.dialog.dismiss();
                return;
            default:
                if (this.value == 2) {
                    this.activity.setScanSetting(1);
                }
                this.dialog.dismiss();
        }
    }
}
