/*
 * Sends each touch event on the PDF view through a scale detector and a gesture detector, which
 * call back into this class. Scrolling, paging and zooming act on the PDFView directly, while
 * ScrollController runs free flings. The scrolling flag and downPage carry state from the finger
 * going down to it lifting. onTouch reads scrolling together with the controller's flinging flag
 * to decide what happens when the finger lifts.
 */
package pdfview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.velvera.evvavo.activity.DrawingViewActivity;

/**
 * The PDF view's own touch handling: drag to scroll, fling, double tap and pinch to zoom (where
 * the mode allows), a tap follows a link, a long press selects a word.
 */
public class PdfGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    public final PDFView pdfView;
    public final ScrollController scrollController;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;
    /**
     * Set by onScroll and cleared in onTouch when the finger lifts.
     */
    public boolean scrolling = false;
    public boolean scaling = false;
    /** The page shown when the finger went down: a fling turns one page from it. */
    public int downPage = 0;

    public PdfGestureListener(PDFView pdfView, ScrollController scrollController) {
        this.pdfView = pdfView;
        this.scrollController = scrollController;
        gestureDetector = new GestureDetector(pdfView.getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
        scaleGestureDetector = new ScaleGestureDetector(pdfView.getContext(), this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The scale detector sees every event first, so pinch tracking is never skipped.
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        // gestureDetector is called before the ||, so it sees every event even when the scale
        // detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // After a drag, a fling started by the same gesture keeps running. Only when no fling is
        // under way are moveRelativeTo(0, 0) and snapToPage(0) called.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scrolling) {
            scrolling = false;
            if (!scrollController.flinging) {
                pdfView.moveRelativeTo(0, 0);
                pdfView.snapToPage(0);
            }
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch halts any running fling and records the page the gesture starts on.
        scrollController.stopFling();
        downPage = pdfView.getCurrentPage();
        // Returning true on down makes onTouch report the down event as handled, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The flag is set before the null check, so lifting the finger still runs the end-of-drag
        // step.
        scrolling = true;
        if (pdfView.pdfFile == null) {
            return false;
        }
        // distanceX and distanceY are the previous position minus the current one, so they are
        // negated to move the content with the finger.
        pdfView.moveRelativeTo(-distanceX, -distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (pdfView.pdfFile != null) {
            pdfView.selectWordAt(e.getX(), e.getY());
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (pdfView.pdfFile == null) {
            return false;
        }
        // Paging applies only with horizontal swipe at minimum zoom; otherwise ScrollController
        // runs a free fling. From downPage 3, a leftward fling (negative velocityX) jumps to page
        // 4 and a rightward one to page 2.
        if (!pdfView.isSwipeVertical() && pdfView.getZoom() == PDFView.MIN_ZOOM) {
            // Page by page: a fling turns one page.
            pdfView.jumpTo(downPage + (velocityX < 0 ? 1 : -1), true);
            return true;
        }
        scrollController.startFling((int) velocityX, (int) velocityY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // While text is selected, a tap only clears the selection, and dismisses the popup when
        // the host is DrawingViewActivity, instead of following a link.
        if (pdfView.getHasSelection()) {
            pdfView.clearSelection();
            if (pdfView.getContext() instanceof DrawingViewActivity) {
                ((DrawingViewActivity) pdfView.getContext()).dismissPopup();
            }
            return true;
        }
        return pdfView.handleLinkTap(e.getX(), e.getY());
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        pdfView.onDoubleTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!pdfView.pinchZoomEnabled || pdfView.pdfFile == null) {
            return false;
        }
        // The new zoom is the current zoom times this step's scale factor, kept between MIN_ZOOM
        // and 10. For example, 8 times 1.5 gives 12, which is cut to 10.
        float zoom = pdfView.getZoom() * detector.getScaleFactor();
        zoom = Math.max(PDFView.MIN_ZOOM, Math.min(zoom, 10f));
        // Zooms about the focal point between the fingers.
        pdfView.zoomCenteredTo(zoom, new android.graphics.PointF(detector.getFocusX(), detector.getFocusY()));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        // Returning false while pinch zoom is disabled tells the ScaleGestureDetector to ignore
        // the rest of this pinch.
        return pdfView.pinchZoomEnabled;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }
}
