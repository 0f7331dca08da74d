/*
 * Holder of the panel's views. Every field is public and mutable and stays null until assigned, so
 * listeners that read them must run after they are filled.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The views of the comment property panel that its listeners reach: the panel root, the line
 * width and text size readouts, and the two rows of colour buttons.
 */
public class PanelBinding {
    public View popupView;
    public TextView percentText;
    public TextView valueText;
    public RadioGroup radioGroup;
    public RadioGroup themeGroup;
}
