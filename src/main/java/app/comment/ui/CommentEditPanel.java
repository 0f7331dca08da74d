/*
 * Shows a floating toolbar with delete, property and edit-text buttons just above a comment's box
 * on screen. CommentMoveTool keeps one instance and also stores its drag point, moved distance and
 * outline paint here, so the tool's gesture state and the popup share this object. show builds a
 * new popup on each call, and dismiss closes and forgets it.
 */
package app.comment.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.files2.LayoutIds;
import app.files2.ViewIds;

import com.velvera.evvavo.comment.PDFCommentView;
import com.velvera.evvavo.comment.ProxyComment;

public final class CommentEditPanel
{
    public final PDFCommentView commentView;

    public CommentEditPanel(PDFCommentView commentView)
    {
        this.commentView = commentView;
    }

    public int movedDistance;
    public PointF dragPoint;
    public PopupWindow popup;

    public Paint paint;

    public void dismiss()
    {
        // The reference is dropped only when the popup was showing; a popup that exists but is
        // hidden stays referenced.
        if (popup != null && popup.isShowing())
        {
            popup.dismiss();
            popup = null;
        }
    }

    public void show(ProxyComment comment)
    {
        PDFCommentView commentView = this.commentView;
        Rect rect = commentView.drawController.page2Screen(comment.id.pageIndex, comment.box);
        View popupView = LayoutInflater.from(commentView.getContext())
                .inflate(LayoutIds.comment_edit_panel, null);
        popupView.findViewById(ViewIds.edit_panel_del)
                .setOnClickListener(new ActionClickListener(0, this));
        popupView.findViewById(ViewIds.edit_panel_property)
                .setOnClickListener(new CommentEditClickListener(this, comment, 0));
        popupView.findViewById(ViewIds.edit_panel_editText)
                .setVisibility(comment.text.isEmpty() ? View.GONE : View.VISIBLE);
        popupView.findViewById(ViewIds.edit_panel_editText)
                .setOnClickListener(new CommentEditClickListener(this, comment, 1));

        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//绘制背景为透明
        popup.setOutsideTouchable(true);
        // The content is measured with unspecified specs to get its natural size before it is
        // shown, because the position below needs its width and height.
        popup.getContentView()
                .measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        int popWidth = popup.getContentView().getMeasuredWidth();
        int popHeight = popup.getContentView().getMeasuredHeight();

        // Centers the popup on the box horizontally and puts its middle on the box's top edge; for
        // a box with centerX 300 and top 200 and a 160 by 80 popup, x is 220 and y is 160.
        int x = rect.centerX() - popWidth / 2;
        int y = rect.top - popHeight / 2;

        // Gravity 0 means no gravity, so x and y are offsets from the top-left of the window.
        popup.showAtLocation(commentView.pdfView, 0, x,y);
    }
}
