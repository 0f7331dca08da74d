/*
 * Lets the user drag out a rectangle-cloud comment on one page, backed by a temporary comment on
 * the comment bridge that commentHandle identifies. A single-finger press on a page in state 0
 * starts a style-1 stroke holding the press point and creates the temporary comment. Moves on that
 * page keep exactly one second corner point. Release writes the corners in page coordinates into
 * the temporary comment and adds it. draw renders the temporary comment through the bridge instead
 * of the base polyline, and cancel or onPause delete it.
 */
package app.comment.ui;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.files2.StringIds;

import com.velvera.evvavo.comment.PDFCommentView;

public final class RectCloudTool extends DrawTool {
    /**
     * 0 means no temporary comment exists; draw returns early whenever it is 0.
     */
    public long commentHandle;

    @Override
    public final String getPrompt() {
        return this.commentView.getContext().getString(StringIds.add_rect_coloud_prompt);
    }

    @Override
    public final ToolType getType() {
        return ToolType.AddRectCloud;
    }

    @Override
    public final int onDown(MotionEvent motionEvent) {
        // Multi-pointer presses return 4 and leave any stroke in progress untouched.
        if (motionEvent.getPointerCount() != 1) {
            return 4;
        }
        PDFCommentView commentView = this.commentView;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int page = commentView.pdfView.getPageAt(x, y);
        // A press outside every page is consumed with 1 and starts nothing.
        if (page == -1) {
            return 1;
        }
        // In state 1 another press does not restart the rectangle; it only triggers a redraw.
        if (this.state == 0) {
            this.selectedIndex = page;
            CommentDrawer commentDrawer = new CommentDrawer(page, this.commentView.getGlobalProperty(), 1);
            this.currentStroke = commentDrawer;
            commentDrawer.pathPoints.add(new PointF(motionEvent.getX(), motionEvent.getY()));
            // Created on the first down with the page's zoom. It must later go through
            // deleteTempComment or addTempComment, which both reset it to 0.
            this.commentHandle = this.commentView.getCommentBridge().newTempComment(this.currentStroke, this.commentView.drawController.zoomFactor(page));
            setState(1);
        }
        this.commentView.invalidateView();
        return 1;
    }

    @Override
    public final int onMove(MotionEvent motionEvent) {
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
            // A selectedIndex of -1 matches any page; a move off the page, or onto another page,
            // is ignored, so the corner stays at its last position on the page.
            if (selected == -1 || page == selected) {
                onSamePage = true;
            }
        }
        if (!onSamePage) {
            return 1;
        }
        if (this.state == 1) {
            // The rectangle is kept as two corner points
            if (this.currentStroke.pathPoints.size() < 2) {
                // Example: press at (10,20), then moves to (50,60) and (80,90); the list becomes
                // [(10,20),(50,60)], then its second point is set to (80,90).
                this.currentStroke.pathPoints.add(new PointF(motionEvent.getX(), motionEvent.getY()));
            } else {
                ((PointF) this.currentStroke.pathPoints.get(1)).set(motionEvent.getX(), motionEvent.getY());
            }
            this.commentView.invalidateView();
        }
        return 1;
    }

    @Override
    public final void onPause() {
        // ToolManager.setTool calls this before switching tools; zeroing the handle makes draw and
        // a later cancel skip the deleted comment.
        long handle = this.commentHandle;
        if (handle != 0) {
            this.commentView.getCommentBridge().deleteTempComment(handle);
            this.commentHandle = 0L;
        }
    }

    @Override
    public final int onUp(MotionEvent motionEvent) {
        // A release with no stroke started, such as after an off-page press, does nothing.
        if (this.currentStroke == null) {
            return 1;
        }
        // Returns 3, unlike the 1 from the other handlers. The rectangle is committed here, with
        // the last corner points even when they were not drawn yet.
        this.commentView.getCommentBridge().setTempCommentPoints(this.commentHandle, pagePoints());
        this.commentView.getCommentBridge().addTempComment(this.commentHandle);
        // Clearing both the stroke and the handle marks the temporary comment as handed over, so
        // draw stops rendering it.
        this.currentStroke = null;
        this.commentHandle = 0L;
        this.commentView.invalidateView();
        return 3;
    }

    @Override
    public final void cancel() {
        // The temporary comment is deleted before the base cancel clears the points, resets the
        // state and redraws.
        long handle = this.commentHandle;
        if (handle != 0) {
            this.commentView.getCommentBridge().deleteTempComment(handle);
            this.commentHandle = 0L;
        }
        super.cancel();
    }

    @Override
    public final void draw(Canvas canvas) {
        // A nonzero handle is only set right after currentStroke in onDown, so the stroke read
        // above is present whenever drawing proceeds.
        long handle = this.commentHandle;
        CommentDrawer commentDrawer = this.currentStroke;
        commentView.getClass();
        if (handle == 0) {
            return;
        }
        PointF[] points = new PointF[commentDrawer.pathPoints.size()];
        // Same conversion choice as commitStroke: visible strokes are mapped from screen to page
        // coordinates, others are passed as they are.
        if (commentDrawer.visible) {
            for (int i = 0; i < commentDrawer.pathPoints.size(); i++) {
                PointF pointF = (PointF) commentDrawer.pathPoints.get(i);
                points[i] = commentView.screenToPage(pointF.x, commentDrawer.pageIndex, pointF.y);
            }
        } else {
            commentDrawer.pathPoints.toArray(points);
        }
        // The drawer is pointed at this canvas before the bridge draws the temporary comment
        // through the native drawer and controller.
        commentView.drawer.updateCanvas(canvas);
        commentView.commentBridge.drawTempComment(commentView.drawer.getNativeDrawer(), commentView.drawController.getNativeController(), handle, points);
    }

    /**
     * The corner points of the current stroke in page coordinates.
     */
    private PointF[] pagePoints() {
        // Unlike draw, this always converts through screenToPage and ignores the visible flag.
        CommentDrawer commentDrawer = this.currentStroke;
        PointF[] points = new PointF[commentDrawer.pathPoints.size()];
        for (int i = 0; i < commentDrawer.pathPoints.size(); i++) {
            PointF pointF = (PointF) commentDrawer.pathPoints.get(i);
            points[i] = this.commentView.screenToPage(pointF.x, commentDrawer.pageIndex, pointF.y);
        }
        return points;
    }
}
