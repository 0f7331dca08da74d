package com.google.android.material.sidesheet.standin;

import coordinator.LayoutBehavior;

import java.lang.ref.Reference;

/**
 * Stands in for com.google.android.material.sidesheet.SideSheetBehavior, whose private view
 * reference viewRef the copied state tracker reads.
 */
public class SideSheetBehavior extends LayoutBehavior {
    /**
     * Material holds a WeakReference here; this stub's field takes any Reference.
     */
    public Reference viewRef;
}
