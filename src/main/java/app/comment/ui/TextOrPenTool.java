/*
 * One tool class with two behaviours chosen by mode: mode 0 places a text comment and mode 1 draws
 * freehand pen strokes. In pen mode a single-finger press on a page starts a stroke, moves on that
 * page append points spaced more than 5 pixels apart, and release commits the stroke through
 * commitStroke when it holds at least two points. In text mode press and move fall back to the
 * base handlers, and a release over a page opens an input dialog whose callback gets this tool,
 * the page and the release point in page coordinates.
 */
package app.comment.ui;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.files.TaggedWrapper;
import app.dialog.InputDialog;
import app.files2.StringIds;
import callbacks.TextInputCallback;

import com.velvera.evvavo.comment.PDFCommentView;

import java.util.ArrayList;

public final class TextOrPenTool extends DrawTool {
    /**
     * getPrompt, getType and onUp treat every nonzero value as pen, but onDown and onMove act only
     * for 1.
     */
    public final int mode;

    public TextOrPenTool(int i) {
        this.mode = i;
    }

    @Override
    public final String getPrompt() {
        switch (this.mode) {
            case 0:
                // The text prompt shows only in state 0; the empty string returned otherwise makes
                // setState hide the command layout.
                return this.state == 0 ? this.commentView.getContext().getString(StringIds.add_text_prompt) : "";
            default:
                return this.commentView.getContext().getString(StringIds.add_draw_with_pen_prompt);
        }
    }

    @Override
    public final ToolType getType() {
        switch (this.mode) {
            case 0:
                return ToolType.AddMText;
            default:
                return ToolType.DrawWithPen;
        }
    }

    @Override
    public int onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                if (motionEvent.getPointerCount() != 1) {
                    return 4;
                }
                PDFCommentView commentView = this.commentView;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int page = commentView.pdfView.getPageAt(x, y);
                // An off-page press is consumed and starts no stroke.
                if (page == -1) {
                    return 1;
                }
                // A press while already in state 1 adds no point and keeps the existing stroke.
                if (this.state == 0) {
                    this.selectedIndex = page;
                    CommentDrawer commentDrawer = new CommentDrawer(page, this.commentView.getGlobalProperty(), 0);
                    this.currentStroke = commentDrawer;
                    commentDrawer.pathPoints.add(new PointF(motionEvent.getX(), motionEvent.getY()));
                    setState(1);
                }
                this.commentView.invalidateView();
                return 1;
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override
    public int onMove(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                if (motionEvent.getPointerCount() != 1) {
                    return 4;
                }
                PDFCommentView commentView = this.commentView;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int page = commentView.pdfView.getPageAt(x, y);
                boolean onSamePage = false;
                if (page != -1) {
                    int selected = this.selectedIndex;
                    if (selected == -1 || page == selected) {
                        onSamePage = true;
                    }
                }
                // Moves off the starting page, or before a stroke has started, are dropped.
                if (!onSamePage || this.state != 1) {
                    return 1;
                }
                PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                ArrayList arrayList = this.currentStroke.pathPoints;
                PointF pointF2 = (PointF) arrayList.get(arrayList.size() - 1);
                // Example: last point (100,100) and move to (103,104) give a distance of exactly
                // 5.0, which is not above 5, so the point is dropped; (103,105) gives about 5.83
                // and is kept.
                float dx = pointF2.x - pointF.x;
                float dy = pointF2.y - pointF.y;
                // Only add points that moved more than 5 pixels from the last one
                if (((float) Math.sqrt((dy * dy) + (dx * dx))) > 5.0f) {
                    this.currentStroke.pathPoints.add(pointF);
                    this.commentView.invalidateView();
                }
                return 1;
            default:
                return super.onMove(motionEvent);
        }
    }

    @Override
    public final int onUp(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (motionEvent.getPointerCount() != 1) {
                    return 4;
                }
                PDFCommentView commentView = this.commentView;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int page = commentView.pdfView.getPageAt(x, y);
                if (page == -1) {
                    return 1;
                }
                // The page is the one under the release point, and the point is converted to that
                // page's coordinates before the dialog opens.
                PointF point = this.commentView.screenToPage(motionEvent.getX(), page, motionEvent.getY());
                TextInputCallback textInputCallback = new TextInputCallback(this, page, point);
                TaggedWrapper taggedWrapper = new TaggedWrapper(17, this);
                InputDialog inputDialog = new InputDialog();
                inputDialog.title = this.commentView.getContext().getString(StringIds.add_text);
                inputDialog.cancelable = false;
                inputDialog.callback = textInputCallback;
                inputDialog.dismissListener = taggedWrapper;
                // The view's context must be an AppCompatActivity, or the cast throws
                // ClassCastException; a null context leaves the dialog unshown.
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.commentView.getContext();
                if (appCompatActivity != null) {
                    inputDialog.show(appCompatActivity.getSupportFragmentManager(), "add_text");
                }
                // Returns 1 whether or not the dialog was shown.
                return 1;
            default:
                CommentDrawer commentDrawer = this.currentStroke;
                if (commentDrawer != null) {
                    // A tap leaves a one-point stroke, which is discarded instead of committed.
                    if (commentDrawer.pathPoints.size() > 1) {
                        commitStroke();
                        // commitStroke does not redraw the view itself, so the redraw happens
                        // here.
                        this.commentView.invalidateView();
                    } else {
                        this.currentStroke = null;
                    }
                }
                // The state returns to 0 on every pen release, including when there was no stroke.
                setState(0);
                return 1;
        }
    }
}
