/*
 * Posted task whose run only clears the pending flag of its owner, which must be a SheetUpdater or
 * the cast throws ClassCastException. The kind field is not read here.
 */
package actions;

import sheet.SheetUpdater;

/** Posted tasks: 11 runs a bottom sheet's pending state request. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ActionRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The request is taken; the next scheduleState posts again.
        ((SheetUpdater) owner).pending = false;
    }
}
