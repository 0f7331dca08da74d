/*
 * Relays SeekBar events to the SliderCallback kept in the controller's tertiary slot, choosing the
 * float or int callbacks by mode. Mode 0 treats progress as tenths and shows it with one decimal
 * in percentText. Any other mode shows the raw integer in valueText. On a progress change the text
 * is updated before the callback runs, and touch start and stop map to the matching start and stop
 * callbacks. With no callback set, only the text changes.
 */
package app.dialog;

import app.databinding.PanelBinding;
import app.popup.ItemHelper;

import android.widget.SeekBar;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ItemHelper controller;

    //this type helps to determine method calls
    public final int mode;

    public SliderChangeListener(ItemHelper controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Progress at or below 0 is raised to 1, so the smallest value reported is 0.1 in
                // mode 0 and 1 in other modes.
                if (progress <= 0) {
                    progress = 1;
                }
                // For example, progress 25 becomes 2.5f. String.format uses the default locale, so
                // the decimal separator shown can differ by locale.
                float floatProgress = progress / 10.0f;
                Object[] objects = new Object[1];
                objects[0] = floatProgress;
                ((PanelBinding) controller.primary).percentText.setText(String.format("%.1f", objects));
                SliderCallback listener = (SliderCallback) controller.tertiary;
                if (listener != null) {
                    // callback listener immediately
                    listener.onFloatChanged(floatProgress);
                }
                break;
            default:
                if (progress <= 0) {
                    progress = 1;
                }
                ((PanelBinding) controller.primary).valueText.setText(String.valueOf(progress));
                SliderCallback tertiaryListener = (SliderCallback) controller.tertiary;
                if (tertiaryListener != null) {
                    // callback listener immediately
                    tertiaryListener.onIntChanged(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                // The tertiary slot is read again on every event, so a callback set after this
                // listener was attached is still reached.
                SliderCallback listener = (SliderCallback) controller.tertiary;
                if (listener != null) {
                    listener.onFloatStart();
                    break;
                }
                break;
            default:
                SliderCallback tertiaryListener = (SliderCallback) controller.tertiary;
                if (tertiaryListener != null) {
                    tertiaryListener.onIntStart();
                    break;
                }
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                SliderCallback listener = (SliderCallback) controller.tertiary;
                if (listener != null) {
                    listener.onFloatStop();
                    break;
                }
                break;
            default:
                SliderCallback tertiaryListener = (SliderCallback) controller.tertiary;
                if (tertiaryListener != null) {
                    tertiaryListener.onIntStop();
                    break;
                }
                break;
        }
    }
}
