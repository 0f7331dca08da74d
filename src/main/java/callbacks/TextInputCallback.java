/*
 * When the input dialog reports text, builds a style from the comment view's global colour, line
 * width and text size, plus the typed text. It wraps the style in a CommentDrawer for the stored
 * page. It then adds the drawer as a temp draw object at the stored point, using the page's
 * current zoom factor. Finally it invalidates the view so the comment shows.
 */
package callbacks;

import android.graphics.PointF;

import app.comment.ui.CommentDrawer;
import app.comment.ui.TextOrPenTool;
import app.dialog.InputListener;

import com.velvera.evvavo.comment.PDFCommentView;
import com.velvera.evvavo.comment.ProxyComment;

/**
 * Adds the text typed in the add-text dialog as a text comment at the tapped page point, in the
 * default colour and size.
 */
public final class TextInputCallback implements InputListener {
    public final TextOrPenTool tool;
    public final int pageIndex;
    public final PointF point;

    public TextInputCallback(TextOrPenTool tool, int pageIndex, PointF point) {
        this.tool = tool;
        this.pageIndex = pageIndex;
        this.point = point;
    }

    @Override
    public void onInputReady(String text) {
        PDFCommentView commentView = tool.commentView;
        ProxyComment global = commentView.getGlobalProperty();
        // A fresh ProxyComment is filled so the typed text is never written into the shared global
        // property.
        ProxyComment style = new ProxyComment();
        style.color = global.color;
        style.lineWidth = global.lineWidth;
        style.textSize = global.textSize;
        style.text = text;
        CommentDrawer drawer = new CommentDrawer(pageIndex, style, 2);
        // The point is passed as a one-element array.
        commentView.getCommentBridge().addTempDrawObj(drawer, new PointF[]{point},
                commentView.drawController.zoomFactor(pageIndex));
        commentView.invalidateView();
    }
}
