package app.evvavo.home;

import app.graphics.InsetValues;
import app.ime.InsetsCompat;
import app.ime.InsetsHelper;
import app.ime.OnApplyWindowInsetsListener;
import app.shape.AbsoluteShapeValue;
import app.shape.ClampedShapeValue;
import app.shape.ShapeValue;
import app.shape.ShapeValueOperator;

import android.view.View;

import androidx.appcompat.widget.Y0_2;

public final class WindowInsetsPaddingListener
        implements OnApplyWindowInsetsListener,
                   Y0_2,
                   com.google.android.material.textfield.v_2,
                   ShapeValueOperator {

    public final int mode;
    
    public WindowInsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public ShapeValue adjustInsets(ShapeValue shapeAppearance) {
        // Absolute values are rewrapped as clamped values. All other kinds are returned unchanged.
        if (shapeAppearance instanceof AbsoluteShapeValue) {
            AbsoluteShapeValue temp = (AbsoluteShapeValue) shapeAppearance;
            return new ClampedShapeValue(temp.value);
        }
        return shapeAppearance;
    }
    
    @Override
    public InsetsCompat applyPadding(View view, InsetsCompat insets) {
        InsetValues rect = insets.impl.getInsets(15);
        // Replaces any existing padding on every side with the inset values.
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        // The insets are passed on to the default handling once the padding is set.
        return InsetsHelper.onApplyWindowInsets(view, insets);
    }
}
