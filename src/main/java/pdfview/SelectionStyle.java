/*
 * Copies, at construction, the start and end handle drawables and the handle dimensions from a
 * PDocSelection. It also holds color and tint consumers for the start handle, end handle and
 * anchor, which the constructor leaves unset.
 */
package pdfview;

import android.graphics.drawable.Drawable;

import app.evvavo.home.DrawableTintConsumer;
import app.evvavo.home.PaintColorConsumer;

import com.github.barteksc.pdfviewer.PDocSelection;

public final class SelectionStyle {
    public final PDocSelection selection;
    public final Drawable startDrawable;
    public final Drawable endDrawable;
    public final float handleWidth;
    public final float handleHeight;
    /**
     * Left null by the constructor; these are assigned after construction.
     */
    public PaintColorConsumer startHandle;
    public PaintColorConsumer endHandle;
    public DrawableTintConsumer anchor;

    public SelectionStyle(PDocSelection selection) {
        this.selection = selection;
        startDrawable = selection.startHandle;
        endDrawable = selection.endHandle;
        handleWidth = selection.handleWidth;
        handleHeight = selection.handleHeight;
    }
}
