/*
 * Groups three separate callbacks in one object. It pads a view by the combined system bar and
 * keyboard insets. It leaves search view closing to the default handling. It turns absolute corner
 * sizes into clamped ones.
 */
package app.evvavo.home;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class WindowInsetsPaddingListener
        implements OnApplyWindowInsetsListener,
                   SearchView.OnCloseListener,
                   ShapeAppearanceModel.CornerSizeUnaryOperator {

    public final int mode;
    
    public WindowInsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public CornerSize apply(CornerSize shapeAppearance) {
        if (shapeAppearance instanceof AbsoluteCornerSize) {
            AbsoluteCornerSize temp = (AbsoluteCornerSize) shapeAppearance;
            // Wrapping an absolute size in ClampedCornerSize keeps the radius from growing past
            // the largest the shape allows. Any other corner size type is returned unchanged.
            return ClampedCornerSize.createFromCornerSize(temp);
        }
        return shapeAppearance;
    }
    
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Asking for both types yields the larger inset on each side. For example, a navigation
        // bar bottom of 48 and a keyboard bottom of 800 give a bottom padding of 800.
        Insets rect = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override
    public boolean onClose() {
        // Closing the search view is left to its default handling.
        return false;
    }
}
