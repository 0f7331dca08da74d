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
 * the copied sheet callbacks read: j the shape background, V the sheet view, Y the callbacks;
 * C(view) is from(view), the behavior in the view's layout params.
 */
public class BottomSheetBehavior extends LayoutBehavior {
    public ShapeBackground j;
    public Reference V;
    public final List Y = new ArrayList();

    public static BottomSheetBehavior C(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof BehaviorLayoutParams
                && ((BehaviorLayoutParams) params).behavior instanceof BottomSheetBehavior) {
            return (BottomSheetBehavior) ((BehaviorLayoutParams) params).behavior;
        }
        throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
    }
}
