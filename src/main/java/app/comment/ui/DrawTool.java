/*
 * Base class for touch-driven comment tools on a PDFCommentView. Subclasses supply a prompt, a
 * type and down/move/up handlers that return small integer codes; the base handlers return 4. The
 * stroke being drawn lives in currentStroke as screen points. commitStroke converts those points
 * to page coordinates and hands them to the comment bridge, draw previews a style-0 stroke as a
 * polyline, and setState records the state and shows or hides the prompt. commentView must be
 * assigned before reset, cancel or setState run, and before commitStroke or draw run while a
 * stroke exists.
 */
package app.comment.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.files2.ViewIds;

import com.velvera.evvavo.comment.AndroidDrawControllerImp;
import com.velvera.evvavo.comment.PDFCommentView;

public abstract class DrawTool {
    public CommentDrawer currentStroke;
    public final Paint paint = new Paint();
    public PDFCommentView commentView;
    /**
     * 0 means idle, and subclasses set 1 while a shape is being drawn; setState changes it
     * together with the prompt shown.
     */
    public int state = 0;
    /**
     * Page the current stroke started on; reset sets it to -1, which the subclasses' onMove checks
     * treat as matching any page.
     */
    public int selectedIndex = 0;

    public abstract String getPrompt();

    public abstract ToolType getType();

    /**
     * The default handlers do nothing and return 4, the same code subclasses return for
     * multi-pointer events.
     */
    public int onDown(MotionEvent motionEvent) {
        return 4;
    }

    public int onMove(MotionEvent motionEvent) {
        return 4;
    }

    public abstract int onUp(MotionEvent motionEvent);

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Unlike cancel, this also clears the view's selection and selectedIndex but does not redraw;
     * the stroke object is kept and only its points are dropped.
     */
    public void reset() {
        commentView.clearSelection();
        this.selectedIndex = -1;
        if (currentStroke != null) {
            currentStroke.pathPoints.clear();
        }
        setState(0);
    }

    public void cancel() {
        if (currentStroke != null) {
            currentStroke.pathPoints.clear();
        }
        setState(0);
        commentView.invalidateView();
    }

    public final void commitStroke() {
        if (currentStroke != null) {
            CommentDrawer commentDrawer = currentStroke;
            // Dereferencing commentView here throws NullPointerException before any conversion
            // when the view is unset.
            commentView.getClass();
            PointF[] pointFArr = new PointF[commentDrawer.pathPoints.size()];
            // A visible stroke holds screen coordinates, which screenToPage maps onto its page
            // (note the x, page, y argument order); otherwise the points are copied unchanged.
            if (commentDrawer.visible) {
                for (int i = 0; i < commentDrawer.pathPoints.size(); i++) {
                    PointF pointF = (PointF) commentDrawer.pathPoints.get(i);
                    pointFArr[i] = commentView.screenToPage(pointF.x, commentDrawer.pageIndex, pointF.y);
                }
            } else {
                commentDrawer.pathPoints.toArray(pointFArr);
            }
            // The page's zoom factor travels with the points; clearing currentStroke afterwards
            // keeps the same stroke from being committed twice and stops draw from previewing it.
            commentView.commentBridge.addTempDrawObj(commentDrawer, pointFArr, commentView.drawController.zoomFactor(commentDrawer.pageIndex));
            currentStroke = null;
        }
    }

    public void draw(Canvas canvas) {
        if (currentStroke != null) {
            Paint paint = this.paint;
            AndroidDrawControllerImp androidDrawControllerImp = commentView.drawController;
            CommentDrawer commentDrawer = currentStroke;
            // Only style 0 is previewed here, as a polyline; any other style draws nothing.
            switch (commentDrawer.style) {
                case 0:
                    // One point forms no segment, so nothing is drawn until a second arrives; with
                    // points p0, p1, p2 the path is moveTo p0, lineTo p1, lineTo p2.
                    if (commentDrawer.pathPoints.size() < 2) {
                        return;
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    // The comment's line width is in page units and is converted to screen pixels
                    // for the stroke's page, so the preview width follows the zoom.
                    paint.setStrokeWidth(androidDrawControllerImp.pageLength2Screen(commentDrawer.pageIndex, commentDrawer.comment.lineWidth));
                    paint.setColor(commentDrawer.comment.color);
                    Path path = new Path();
                    path.moveTo(((PointF) commentDrawer.pathPoints.get(0)).x, ((PointF) commentDrawer.pathPoints.get(0)).y);
                    for (int i = 1; i < commentDrawer.pathPoints.size(); i++) {
                        path.lineTo(((PointF) commentDrawer.pathPoints.get(i)).x, ((PointF) commentDrawer.pathPoints.get(i)).y);
                    }
                    canvas.drawPath(path, paint);
                    return;
                default:
                    return;
            }
        }
    }

    public final void setState(int state) {
        this.state = state;
        // The prompt comes from the view's current tool, which need not be this one; with no
        // current tool it is empty, so the layout is hidden and its text cleared.
        String prompt = commentView.commandInfo.currentTool != null ? commentView.commandInfo.currentTool.getPrompt() : "";
        if (prompt.isEmpty()) {
            commentView.commandLayout.setVisibility(View.GONE);
            ((TextView) commentView.commandLayout.findViewById(ViewIds.promptText)).setText("");
        } else {
            ((TextView) commentView.commandLayout.findViewById(ViewIds.promptText)).setText(commentView.commandInfo.currentTool != null ? commentView.commandInfo.currentTool.getPrompt() : "");
            commentView.commandLayout.setVisibility(View.VISIBLE);
        }
    }
}
