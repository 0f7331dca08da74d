/*
 * Reads the PanelBinding from panel.primary and the SliderCallback from panel.tertiary only at
 * click time, so both must be set before the first click. The swatch's colour travels as its tag,
 * which onClick hands on unchanged.
 */
package handlers;

import android.view.View;

import app.databinding.PanelBinding;
import app.dialog.SliderCallback;
import app.popup.ItemHelper;

import com.velvera.evvavo.ui.ColorRadioButton;

/**
 * Kind 1: a colour swatch of the comment property panel (ItemHelper kind 9). The click clears
 * both swatch rows, selects the swatch and hands its colour (the tag) to the panel's callback.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemHelper panel;
    public final ColorRadioButton button;

    public ColorClickListener(int kind, ItemHelper panel, ColorRadioButton button) {
        this.kind = kind;
        this.panel = panel;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        PanelBinding binding = (PanelBinding) panel.primary;
        // Both groups are cleared first, so after the click this swatch is the only one selected
        // across both rows.
        ItemHelper.clearColorSelection(binding.radioGroup);
        ItemHelper.clearColorSelection(binding.themeGroup);
        button.setSelected(true);
        SliderCallback callback = (SliderCallback) panel.tertiary;
        // The tag must hold an Integer colour set before any click, or the cast throws.
        callback.onIndexChanged((Integer) button.getTag());
    }
}
