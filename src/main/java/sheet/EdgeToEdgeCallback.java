/*
 * Bottom sheet callback that reacts to slides, state changes and layout changes. Each time, it
 * pads the sheet's top by however far the sheet reaches into the top inset. While the sheet
 * overlaps that inset, it sets the window's light status bar flag from the sheet's background
 * brightness. Once the sheet moves below the inset, it restores the flag that setWindow captured
 * from the window. Bar appearance changes only after setWindow has been given a non-null window,
 * but padding is updated either way. A controller matching the API level (30+, 26+ or older) is
 * built for each change.
 */
package sheet;

import app.files.TaggedWrapper;

import viewsupport.BarControllerApi26;
import viewsupport.BarControllerApi30;
import viewsupport.InsetsSnapshot;
import viewsupport.LegacyBarController;
import viewsupport.ViewBackgrounds;
import viewsupport.ViewSupport;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.standin.BottomSheetBehavior;

import java.util.WeakHashMap;

import shapes.ShapeBackground;

import collections.Colors;

import viewsupport.BarController;

public final class EdgeToEdgeCallback extends SheetCallback {
    /**
     * Holds the window's own light status bar flag as read in setWindow, used to restore the bars
     * when the sheet leaves the inset.
     */
    public boolean lightNavBars;
    public final InsetsSnapshot insetsHolder;
    public Window window;
    /**
     * True or false from the sheet's background brightness, or null when no background color could
     * be found.
     */
    public final Boolean lightStatusBars;

    public EdgeToEdgeCallback(View view, InsetsSnapshot insets) {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        this.insetsHolder = insets;
        // The color comes first from the behavior's shape drawable fill, then from the view's
        // background tint. If both are missing, it falls back to a plain ColorDrawable background.
        ShapeBackground background = bottomSheetBehavior.materialShapeDrawable;
        ColorStateList backgroundColor;
        if (background != null) {
            backgroundColor = background.state.fillColor;
        } else {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            backgroundColor = ViewBackgrounds.getBackgroundTint(view);
        }
        Boolean lightBackground = null;
        if (backgroundColor != null) {
            lightBackground = Colors.isLight(backgroundColor.getDefaultColor());
        } else if (view.getBackground() instanceof ColorDrawable) {
            lightBackground = Colors.isLight(((ColorDrawable) view.getBackground()).getColor());
        }
        this.lightStatusBars = lightBackground;
    }

    @Override
    public final void onLayoutChanged(View view) {
        updatePadding(view);
    }

    @Override
    public final void onSlide(View view) {
        updatePadding(view);
    }

    @Override
    public final void onStateChanged(int newState, View view) {
        updatePadding(view);
    }

    public final void updatePadding(View view) {
        // Example with a top inset of 48: top 20 gives padding 48-20=28 and the sheet-based flag,
        // and top 0 gives padding 48. Top 100 goes to the branch below, which sets padding 0 and
        // restores the window flag.
        if (view.getTop() < this.insetsHolder.getTopInset()) {
            if (this.window != null) {
                Boolean statusBarsLight = this.lightStatusBars;
                // When the background brightness is unknown, the window's original flag is used,
                // so the bars stay as they were.
                boolean lightBars = statusBarsLight == null ? this.lightNavBars : statusBarsLight.booleanValue();
                Window window = this.window;
                View decorView = window.getDecorView();
                TaggedWrapper wrapper = new TaggedWrapper(decorView);
                BarController barController;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    BarControllerApi30 api30Controller = new BarControllerApi30(window.getInsetsController(), wrapper);
                    barController = api30Controller;
                    api30Controller.window = window;
                } else {
                    barController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new BarControllerApi26(window, wrapper) : new LegacyBarController(window, wrapper);
                }
                barController.setLightStatusBars(lightBars);
            }
            view.setPadding(view.getPaddingLeft(), this.insetsHolder.getTopInset() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // With top 0 and a zero inset, neither branch runs, and padding and bars are left
        // untouched.
        if (view.getTop() != 0) {
            if (this.window != null) {
                boolean lightBars = this.lightNavBars;
                Window window2 = this.window;
                View decorView2 = window2.getDecorView();
                TaggedWrapper wrapper2 = new TaggedWrapper(decorView2);
                BarController barController2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    BarControllerApi30 api30Controller2 = new BarControllerApi30(window2.getInsetsController(), wrapper2);
                    barController2 = api30Controller2;
                    api30Controller2.window = window2;
                } else {
                    barController2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new BarControllerApi26(window2, wrapper2) : new LegacyBarController(window2, wrapper2);
                }
                barController2.setLightStatusBars(lightBars);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // Returns early for the same window, so the captured original flag is not overwritten by
        // one that updatePadding has already changed.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            BarController barController;
            View decorView = window.getDecorView();
            TaggedWrapper wrapper = new TaggedWrapper(decorView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                BarControllerApi30 api30Controller = new BarControllerApi30(window.getInsetsController(), wrapper);
                barController = api30Controller;
                api30Controller.window = window;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                barController = new BarControllerApi26(window, wrapper);
            } else {
                barController = new LegacyBarController(window, wrapper);
            }
            // Records the window's current light status bar state before this callback changes it.
            this.lightNavBars = barController.isLightStatusBars();
        }
    }
}
