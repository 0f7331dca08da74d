/*
 * When a theme radio button is checked, clears the selection of the panel's themeGroup through
 * ItemHelper.clearColorSelection. When the check is cleared (id -1), nothing visible happens.
 */
package app.dialog;

import app.databinding.PanelBinding;
import app.popup.ItemHelper;

import android.widget.RadioGroup;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ItemHelper controller;

    public ThemeRadioListener(ItemHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(RadioGroup enabledRadio, int id) {
        if (id != -1) {
            ItemHelper.clearColorSelection(((PanelBinding) controller.primary).themeGroup);
        } else {
            // The getClass call only dereferences the controller and has no other effect; a null
            // controller would throw a NullPointerException here.
            controller.getClass();
        }
    }
}
