/*
 * Coalesces sheet state changes so they are applied on the next animation frame of the sheet's
 * view. One class serves both sheet types. kind 0 holds a BottomSheetBehavior with an
 * ActionRunnable, and kind 1 holds a SideSheetBehavior with a DelayedRunnable. Both runnables
 * receive this updater. scheduleState records the newest state and posts the runnable only when
 * nothing is pending.
 */
package sheet;

import actions.ActionRunnable;

import viewsupport.ViewSupport;

import android.view.View;

import com.google.android.material.bottomsheet.standin.BottomSheetBehavior;
import com.google.android.material.sidesheet.standin.SideSheetBehavior;

import tasks.DelayedRunnable;

import coordinator.LayoutBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetUpdater {
    public final LayoutBehavior behavior;  // BottomSheetBehavior or SideSheetBehavior
    public final Runnable runnable;
    public final int kind;
    /**
     * scheduleState sets this but never resets it. While it is true, later calls only overwrite
     * state, so several calls before the post runs share one post carrying the last state.
     */
    public boolean pending;
    public int state;

    public SheetUpdater(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.behavior = sideSheetBehavior;
        this.runnable = new DelayedRunnable(20, this);
    }

    /**
     * If the behavior has no view, or its weak reference is cleared, the new state is dropped
     * without being recorded.
     */
    public final void scheduleState(int newState) {
        Runnable runnable = this.runnable;
        LayoutBehavior sheetBehavior = this.behavior;
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                Reference weakReference = bottomSheetBehavior.viewRef;
                if (weakReference != null && weakReference.get() != null) {
                    this.state = newState;
                    if (!this.pending) {
                        View view = (View) bottomSheetBehavior.viewRef.get();
                        // The cast matches the runnable type the kind-0 constructor stored, and
                        // the default branch likewise casts to DelayedRunnable.
                        ActionRunnable actionRunnable = (ActionRunnable) runnable;
                        WeakHashMap weakHashMap = ViewSupport.viewMap;
                        view.postOnAnimation(actionRunnable);
                        this.pending = true;
                    }
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                Reference weakReference2 = sideSheetBehavior.viewRef;
                if (weakReference2 != null && weakReference2.get() != null) {
                    this.state = newState;
                    if (!this.pending) {
                        View view = (View) sideSheetBehavior.viewRef.get();
                        DelayedRunnable delayedRunnable = (DelayedRunnable) runnable;
                        WeakHashMap weakHashMap2 = ViewSupport.viewMap;
                        view.postOnAnimation(delayedRunnable);
                        this.pending = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public SheetUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 0;
        this.behavior = bottomSheetBehavior;
        this.runnable = new ActionRunnable(11, this);
    }
}
