/*
 * Runs one of several posted actions chosen by kind, each acting on owner cast to the type that
 * kind requires.
 */
package tasks;

import app.evvavo.home.DoubleBackExitCallback;

import sheet.SheetUpdater;

/**
 * Posted tasks: 1 the application's background start task (its body was lost, nothing implies
 * one); 3 ends the double-back window of home; 20 runs a side sheet's pending state request.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                return;
            case 3:
                ((DoubleBackExitCallback) owner).activity.pendingOpen = false;
                return;
            // Every kind other than 1 and 3 lands here, so owner must then be a SheetUpdater.
            default:
                // The request is taken; the next scheduleState posts again.
                ((SheetUpdater) owner).pending = false;
        }
    }
}
