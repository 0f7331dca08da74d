/*
 * PdfGestureListener calls startFling and stopFling, and computeFling advances a running fling by
 * one step. The flinging flag is shared with the gesture listener, which checks it when the finger
 * lifts.
 */
package pdfview;

import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Flings the PDF view: scroller runs the fling, flinging says one is under way.
 */
public final class ScrollController {
    public final PDFView pdfView;
    public boolean flinging = false;
    public final Object scroller;

    public ScrollController(PDFView pdfView) {
        this.pdfView = pdfView;
        this.scroller = new OverScroller(pdfView.getContext());
    }

    public void startFling(int velocityX, int velocityY) {
        OverScroller overScroller = (OverScroller) scroller;
        // Any fling still running is cut off before the new one starts from the current offsets,
        // truncated to int.
        overScroller.forceFinished(true);
        flinging = true;
        // Bounds of Integer.MIN_VALUE and Integer.MAX_VALUE leave the scroller itself unbounded.
        overScroller.fling((int) pdfView.currentXOffset, (int) pdfView.currentYOffset, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        pdfView.postInvalidateOnAnimation();
    }

    public void computeFling() {
        OverScroller overScroller = (OverScroller) scroller;
        // computeScrollOffset returns false once the scroller has finished, which ends the fling
        // and clears the flag. While it runs, each step moves the view and asks for another frame.
        if (flinging && overScroller.computeScrollOffset()) {
            pdfView.moveTo(overScroller.getCurrX(), overScroller.getCurrY());
            pdfView.postInvalidateOnAnimation();
        } else {
            flinging = false;
        }
    }

    public void stopFling() {
        flinging = false;
        ((OverScroller) scroller).forceFinished(true);
    }
}
