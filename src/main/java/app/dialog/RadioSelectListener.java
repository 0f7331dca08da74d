/*
 * When a radio button is checked, clears the selection of the panel's radioGroup through
 * ItemHelper.clearColorSelection. A cleared check, reported as id -1, is ignored.
 */
package app.dialog;

import app.databinding.PanelBinding;
import app.popup.ItemHelper;

import android.widget.RadioGroup;

public final class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final ItemHelper controller;

    public RadioSelectListener(ItemHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        if (id != -1) {
            ItemHelper.clearColorSelection(((PanelBinding) controller.primary).radioGroup);
        }
    }
}
