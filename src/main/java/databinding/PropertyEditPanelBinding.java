/*
 * Holds the views of property_edit_panel: twelve colour swatches, two radio groups, and a
 * line-width and a text-height row, each with a layout, title, seek bar and value text. Every view
 * is passed in already found. The constructor only stores them and then fills the inherited
 * PanelBinding fields, which shared panel code such as ColorClickListener reads, so that code
 * works without knowing this layout's field names.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;


import app.databinding.PanelBinding;

import com.velvera.evvavo.ui.ColorRadioButton;

/**
 * Binding of layout property_edit_panel.
 */
public final class PropertyEditPanelBinding extends PanelBinding {
    public final LinearLayout root;
    public final ColorRadioButton color1;
    public final ColorRadioButton color2;
    public final ColorRadioButton color3;
    public final ColorRadioButton color4;
    public final ColorRadioButton color5;
    public final ColorRadioButton color6;
    public final ColorRadioButton color7;
    public final ColorRadioButton color8;
    public final ColorRadioButton color9;
    public final ColorRadioButton color10;
    public final ColorRadioButton color11;
    public final ColorRadioButton color12;
    public final LinearLayout lineWidthLayout;
    public final TextView lineWidthTitile;
    public final RadioGroup radioGroup1;
    public final RadioGroup radioGroup2;
    public final SeekBar seekbarLineWidth;
    public final SeekBar seekbarTextHeight;
    public final LinearLayout textHeightLayout;
    public final TextView textHeightTitle;
    public final TextView tvLineWidthValue;
    public final TextView tvTextHeightValue;

    /**
     * The parameter order is not the field order: color10 to color12 come right after color1, so a
     * positional call must follow this list, not the declarations.
     */
    public PropertyEditPanelBinding(LinearLayout root, ColorRadioButton color1, ColorRadioButton color10,
                                    ColorRadioButton color11, ColorRadioButton color12, ColorRadioButton color2,
                                    ColorRadioButton color3, ColorRadioButton color4, ColorRadioButton color5,
                                    ColorRadioButton color6, ColorRadioButton color7, ColorRadioButton color8,
                                    ColorRadioButton color9, LinearLayout lineWidthLayout, TextView lineWidthTitile,
                                    RadioGroup radioGroup1, RadioGroup radioGroup2, SeekBar seekbarLineWidth,
                                    SeekBar seekbarTextHeight, LinearLayout textHeightLayout, TextView textHeightTitle,
                                    TextView tvLineWidthValue, TextView tvTextHeightValue) {
        this.root = root;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.color10 = color10;
        this.color11 = color11;
        this.color12 = color12;
        this.lineWidthLayout = lineWidthLayout;
        this.lineWidthTitile = lineWidthTitile;
        this.radioGroup1 = radioGroup1;
        this.radioGroup2 = radioGroup2;
        this.seekbarLineWidth = seekbarLineWidth;
        this.seekbarTextHeight = seekbarTextHeight;
        this.textHeightLayout = textHeightLayout;
        this.textHeightTitle = textHeightTitle;
        this.tvLineWidthValue = tvLineWidthValue;
        this.tvTextHeightValue = tvTextHeightValue;
        // The inherited names do not match the roles: percentText gets the line-width value and
        // valueText the text-height value, so code writing those PanelBinding fields updates these
        // two TextViews.
        popupView = root;
        percentText = tvLineWidthValue;
        valueText = tvTextHeightValue;
        // Each row's listener clears the other row.
        radioGroup = radioGroup2;
        // The groups land crosswise, radioGroup2 in radioGroup and radioGroup1 in themeGroup;
        // ColorClickListener clears both, but code that reads only one of them gets this mapping.
        themeGroup = radioGroup1;
    }

    /**
     * Returns the same LinearLayout that popupView refers to, typed as a plain View.
     */
    public View getRoot() {
        return root;
    }
}
