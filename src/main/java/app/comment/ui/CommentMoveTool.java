/*
 * Selects comments by tapping and drags the selected comments across their page, drawing a dashed
 * outline around each selected one. reset has to run before the other methods, since it creates
 * the CommentEditPanel used as both downPanel and movePanel to hold the drag point, moved distance
 * and paint. A drag is grouped into one logged command: onDown opens it when a selection exists,
 * and onUp or cancel closes it on each path that finds logging set. onUp treats a total movement
 * under 9 pixels as a tap and anything more as the end of a drag.
 */
package app.comment.ui;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import app.ui.dispatch.MultiListener;

import com.velvera.evvavo.comment.CommentSelection;
import com.velvera.evvavo.comment.PDFCommentView;
import com.velvera.evvavo.comment.ProxyComment;

public final class CommentMoveTool extends DrawTool
{
    /**
     * True between beginLogCommand and endLogCommand on the comment bridge, so each opened command
     * is closed once.
     */
    public boolean logging = false;

    @Override
    public ToolType getType()
    {
        return ToolType.Scan;
    }

    public CommentEditPanel downPanel;
    public CommentEditPanel movePanel;

    @Override
    public void draw(Canvas canvas)
    {
        CommentEditPanel self = movePanel;
        PDFCommentView commentView = self.commentView;

        for (ProxyComment comment : commentView.selection.target)
        {
            self.paint.setColor(comment.color);
            Rect rect = commentView.drawController.page2Screen(comment.id.pageIndex, comment.box);
            // An inset of -5 grows the rectangle by 5 pixels on each side; the stroke width of 4
            // is used only for this outline and set back to 2 afterwards.
            rect.inset(-5, -5);
            self.paint.setStrokeWidth(4);
            canvas.drawRect(rect, self.paint);
            self.paint.setStrokeWidth(2);
        }
    }

    @Override
    public void reset()
    {
        super.reset();
        CommentEditPanel panel = new CommentEditPanel(commentView);
        panel.movedDistance = 0;
        panel.dragPoint = new PointF();

        Paint paint = new Paint();
        panel.paint = paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Dash lengths follow the stroke width of 2: 32 pixels drawn, then 8 skipped.
        paint.setPathEffect(new DashPathEffect(new float[]{paint.getStrokeWidth() * 16, paint.getStrokeWidth() * 4}, 0));
        paint.setColor(0xffff0000);
        paint.setAntiAlias(true);

        downPanel = panel;
        movePanel = panel;
    }

    @Override
    public String getPrompt()
    {
        return "";
    }

    @Override
    public int onDown(MotionEvent e)
    {
        int page = commentView.drawController.pageAtScreenPoint(e.getX(), e.getY());
        // A command is opened only when something is already selected and none is open yet, so all
        // moves until the up fall under that one command.
        if (!logging && !commentView.selection.target.isEmpty())
        {
            Log.d("p", "onActionDown: beginLogCommand");
            commentView.commentBridge.beginLogCommand();
            logging = true;
        }


        // The drag point is reset only when the finger lands on a page, and only on the selected
        // page when selectedIndex is not -1.
        if (page != -1 && (selectedIndex == -1 || page == selectedIndex))
        {
            CommentEditPanel self = downPanel;
            self.dragPoint.set(e.getX(), e.getY());
            self.movedDistance = 0;
            self.dismiss();     //点击空白处消失
        }
        return 4;
    }

    @Override
    public int onMove(MotionEvent e)
    {
        int page = commentView.drawController.pageAtScreenPoint(e.getX(), e.getY());
        CommentEditPanel self = movePanel;
        PDFCommentView commentView = self.commentView;
        PointF p2 = commentView.screenToPage(e.getX(), page, e.getY());
        CommentSelection selection = commentView.selection;
        if (selection.hitsComment(page, p2))
        {
            PointF pf = self.dragPoint; //down point
            PointF p1 = commentView.screenToPage(pf.x, page, pf.y);    //down page point
            // The offset is taken in page coordinates between the previous and the current finger
            // position, both mapped with the current page; a previous point of (100, 50) and a
            // current one of (104, 47) move each comment by (4, -3).
            pf = new PointF(p2.x - p1.x, p2.y - p1.y);  //move distance
            for (ProxyComment comment : selection.target)
            {
                // Only comments on the page under the finger move; selected comments on other
                // pages stay where they are.
                if (comment.id.pageIndex != page) continue;
                commentView.getCommentBridge().moveComment(comment, pf);
                comment.box.offset(pf.x, pf.y);
                commentView.getCommentBridge().markDirty();
            }
            commentView.invalidateView();
            pf = new PointF(e.getX() - self.dragPoint.x, e.getY() - self.dragPoint.y);
            self.dragPoint.set(e.getX(), e.getY());
            // The moved distance adds up screen-pixel steps, each truncated to int: a (3, 4) step
            // adds 5, and a step shorter than 1 pixel adds 0.
            self.movedDistance += (int) pf.length();
            return 1;
        }
        PointF pf = new PointF(e.getX() - self.dragPoint.x, e.getY() - self.dragPoint.y);
        self.dragPoint.set(e.getX(), e.getY());
        self.movedDistance += (int) pf.length();
        return 4;
    }

    @Override
    public int onUp(MotionEvent e)
    {
        int page = commentView.drawController.pageAtScreenPoint(e.getX(), e.getY());
        CommentEditPanel self = movePanel;
        PDFCommentView commentView = self.commentView;
        PointF p2 = commentView.screenToPage(e.getX(), page, e.getY());
        // A short tap on a page other than the current one, with pdfView.a0 false, ends any open
        // command and is not handled.
        if (self.movedDistance < 9 && !commentView.pdfView.a0 &&
                page != commentView.pdfView.getCurrentPage())
        {
            if (logging)
            {
                Log.d("p", "onActionUp: endLogCommand" + this.commentView.commentBridge.endLogCommand("拖拽"));
                logging = false;
            }
            return 4;
        }
        //没有移动或者选择另一个页
        CommentSelection selection = commentView.selection;
        if (self.movedDistance < 9)
        {
            ProxyComment comment;
            // With selection disabled a tap never picks a comment, so it either clears an existing
            // selection or falls through unhandled.
            if (!commentView.selectionEnabled)
            {
                comment = null;
            }
            else
            {
                comment = commentView.commentBridge.snapComment(page, p2);
            }
            if (comment != null)
            {
                // Both the view's clearSelection and the set itself are cleared before the snapped
                // comment becomes the only selection and its panel is shown.
                commentView.clearSelection();
                selection.target.clear();
                selection.target.add(comment);
                self.show(comment);
            }
            else if (!selection.target.isEmpty())
            {
                selection.target.clear();
            }
            else
            {
                if (logging)
                {
                    Log.d("p", "onActionUp: endLogCommand" + this.commentView.commentBridge.endLogCommand("拖拽"));
                    logging = false;
                }
                return 4;
            }
        }
        else if (selection.hitsComment(page, p2)) self.show(selection.target.iterator().next());
        else
        {
            if (logging)
            {
                Log.d("p", "onActionUp: endLogCommand" + this.commentView.commentBridge.endLogCommand("拖拽"));
                logging = false;
            }
            return 4;
        }
        this.commentView.invalidateView();
        if (logging)
        {
            Log.d("p", "onActionUp: endLogCommand : " + this.commentView.commentBridge.endLogCommand("拖拽"));
            logging = false;
        }
        return 1;
    }

    @Override
    public void onResume()
    {
        CommentEditPanel panel = downPanel;
        // On resume, any edit panel popup still showing is closed.
        if (panel != null) panel.dismiss();
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void cancel()
    {
        if (logging)
        {
            Log.d("p", "onActionUp: endLogCommand:  " + commentView.commentBridge.endLogCommand("拖拽"));
            logging = false;
        }
        super.cancel();
    }
}
