/*
 * When run, reopens the document by passing the activity's current fileUri to drawPdf. It reaches
 * the activity through the owner's holder.
 */
package app.tasks;

import app.evvavo.home.PdfOpenCallback;

import com.velvera.evvavo.activity.DrawingViewActivity;

/**
 * Kind 2: the password was typed; opens the document again with it.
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
        // The owner must be a PdfOpenCallback whose holder is set; any other owner makes the cast
        // throw ClassCastException.
        DrawingViewActivity activity = ((PdfOpenCallback) owner).holder.activity;
        activity.drawPdf(activity.fileUri);
    }
}
