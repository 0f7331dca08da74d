package com.google.android.material.bottomsheet.standin;

import android.view.View;
import android.view.ViewGroup;

import coordinator.LayoutBehavior;
import layout.BehaviorLayoutParams;
import shapes.ShapeBackground;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.google.android.material.bottomsheet.BottomSheetBehavior, whose private state
 * the copied sheet callbacks read: materialShapeDrawable the shape background, viewRef the sheet
 * view, callbacks the callbacks; from(view) the behavior in the view's layout params.
 */
public class BottomSheetBehavior extends LayoutBehavior {
    public ShapeBackground materialShapeDrawable;
    public Reference viewRef;
    public final List callbacks = new ArrayList();

    public static BottomSheetBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof BehaviorLayoutParams
                && ((BehaviorLayoutParams) params).behavior instanceof BottomSheetBehavior) {
            return (BottomSheetBehavior) ((BehaviorLayoutParams) params).behavior;
        }
        // This stub throws this one message in every failing case; the library first throws "The
        // view is not a child of CoordinatorLayout" for other layout params.
        throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
    }
}
