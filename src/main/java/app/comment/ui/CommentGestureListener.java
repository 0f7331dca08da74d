/*
 * Routes touches on the PDF view to the current drawing tool first, and falls back to the base PDF
 * gesture handling for panning, flinging and zooming. The constructor creates the ToolManager with
 * an empty listener list and the comment view. Each tool callback returns a code that handleAction
 * turns into a yes or no for consuming the event. Two flags link the raw touch path with the
 * gesture callbacks: longPressed blocks the tool's up handling after a long press, and
 * singleTapConsumed makes the tap callbacks return early after the tool consumed an up event.
 */
package app.comment.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.velvera.evvavo.comment.PDFCommentView;

import java.util.ArrayList;

import pdfview.PdfGestureListener;
import pdfview.ScrollController;

public final class CommentGestureListener extends PdfGestureListener
{
    public final ToolManager commandCenter;

    public boolean longPressed = false;
    public boolean singleTapConsumed = true;

    public CommentGestureListener(PDFCommentView commentView)
    {
        super(commentView.pdfView, commentView.pdfView.scrollController);
        ToolManager manager = new ToolManager();
        manager.listeners = new ArrayList<>();
        manager.commentView = commentView;
        commandCenter = manager;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true from onDown is what lets GestureDetector go on to report scrolls, flings
        // and taps for this gesture.
        super.onDown(e);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        PDFCommentView commentView = commandCenter.commentView;
        // The base class handles a long press only when nothing is selected; with a selection the
        // press is ignored and longPressed is left unchanged.
        if (commentView.selection.target.isEmpty())
        {
            super.onLongPress(e);
            longPressed = true;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Once the base class has marked a scroll in progress, the current tool is cancelled, and
        // if handleAction(4) consumes that, the view does not pan.
        if (scrolling)
        {
            ToolManager commandCenter = this.commandCenter;
            if (commandCenter != null)
            {
                commandCenter.currentTool.cancel();
                if (commandCenter.handleAction(4))
                    return true;
            }
        }
        super.onScroll(e1, e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        super.onScale(detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        scaling = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // GestureDetector can report a fling whose first event is null when it did not see the
        // down; such flings are swallowed.
        if (e1 == null || e2 == null) return true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        if (singleTapConsumed) return true;
        super.onSingleTapConfirmed(e);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if (singleTapConsumed) return true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event == null) return true;
        // Every event clears the flag; only the consumed up branch below sets it again.
        singleTapConsumed = false;
        final boolean parent = view != pdfView;
        if (parent) return super.onTouch(view, event);
        final ToolManager commandCenter = this.commandCenter;
        DrawTool tool = commandCenter.currentTool;
        if (tool == null) return super.onTouch(view, event);
        // While scrolling, or while pdfView.pdfFile is null, the tool sees no events.
        if (scrolling || pdfView.pdfFile == null)
            return super.onTouch(view, event);     //不处理滑动事件
        // Each consumed branch stops any running fling by clearing flinging and force-finishing
        // the scroller, so the page stays still while the tool works.
        if (event.getAction() == MotionEvent.ACTION_DOWN && commandCenter.handleAction(tool.onDown(event)))
        {
            Log.d("e", "onTouch: ACTION_DOWN && commandCenter.onActionDown");
            ScrollController controller = pdfView.scrollController;
            controller.flinging = false;
            ((OverScroller) controller.scroller).forceFinished(true);
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP && !longPressed && commandCenter.handleAction(tool.onUp(event)))
        {
            Log.d("e", "onTouch: ACTION_UP && commandCenter.onActionUp");
            singleTapConsumed = true;
            ScrollController controller = pdfView.scrollController;
            controller.flinging = false;
            ((OverScroller) controller.scroller).forceFinished(true);
            // The consumed up is still passed to the gesture detector so it ends its gesture
            // state; the tap callbacks it triggers then see singleTapConsumed and return early.
            gestureDetector.onTouchEvent(event);
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE && commandCenter.handleAction(tool.onMove(event)))
        {
            ScrollController controller = pdfView.scrollController;
            controller.flinging = false;
            ((OverScroller) controller.scroller).forceFinished(true);
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            if (commandCenter.handleAction(4))
            {
                ScrollController controller = pdfView.scrollController;
                controller.flinging = false;
                ((OverScroller) controller.scroller).forceFinished(true);
                return true;
            }
        }
        // longPressed is reset only by down or up events that reach the base class here; an up
        // after a long press skips the tool branch and lands here, which clears the flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
            longPressed = false;
        return super.onTouch(view, event);
    }
}
