/*
 * Holds the comment layer for a PDFView. The constructor makes the bridge, the selection and the
 * default property, and setPDFView makes the drawer and draw controller. Methods that reach
 * pdfView or drawController, such as screenToPage, clearSelection and invalidateView, need
 * setPDFView to have run first.
 */
package com.velvera.evvavo.comment;

import app.comment.ui.ToolManager;

import app.ui.dispatch.MultiListener;

import app.ui.host.CommentHost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.HashSet;

public class PDFCommentView extends View implements CommentHost {
    public AndroidDrawerImp drawer;
    public AndroidDrawControllerImp drawController;
    public final CommentModifyBridge commentBridge;
    public final CommentSelection selection;

    public PDFCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commentBridge = new CommentModifyBridge();
        selection = new CommentSelection();
        globalProperty = new ProxyComment();
    }

    public final void clearSelection() {
        // Clears both this view's selected targets and the PDFView's own selection.
        selection.target.clear();
        pdfView.clearSelection();
    }

    public final PointF screenToPage(float screenX, int pageIndex, float screenY) {
        float[] dxy = drawController.getPageTranslation(pageIndex);
        float zoom = drawController.zoomFactor(pageIndex);
        // x is the screen offset divided by the zoom. y is flipped to count up from the page
        // bottom: a page 100 high, viewer zoom 2, y offset 0, factor 2 and screenY 50 give (200 -
        // 50) / 2 = 75.
        float x = (screenX - dxy[0]) / zoom;
        float py = pdfView.pdfFile.getPageSize(pageIndex).height;
        float y = (dxy[1] + py * pdfView.getZoom() - screenY) / zoom;
        return new PointF(x, y);
    }

    public final void invalidateView() {
        pdfView.invalidate();
    }

    public CommentModifyBridge getCommentBridge() {
        return this.commentBridge;
    }

    public ProxyComment getGlobalProperty() {
        return this.globalProperty;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final ProxyComment globalProperty;
    public LinearLayout commandLayout;
    public ToolManager commandInfo;

    public void setCommandInfo(ToolManager toolManager, LinearLayout linearLayout) {
        this.commandInfo = toolManager;
        this.commandLayout = linearLayout;
    }

    public boolean visible = true;

    public void setIsVisable(boolean v) {
        this.visible = v;
    }

    public PDFView pdfView;
    /**
     * The open document (set by the viewer when it loads one, null when closed).
     */
    public Object document;
    public boolean selectionEnabled = true;

    /**
     * Ends the edit in progress: the current tool's gesture is cancelled, which closes an open
     * log command.
     */
    public void finishEditing() {
        if (commandInfo != null && commandInfo.currentTool != null) {
            commandInfo.currentTool.cancel();
        }
    }

    /**
     * Before a save: ends the edit in progress and hands the default property to the document.
     */
    public void saveChanges() {
        // The gesture is cancelled first, so any open log command closes before the default
        // property is written.
        finishEditing();
        commentBridge.writeGlobalProperty(globalProperty);
    }

    public void setPDFView(PDFView parentView) {
        pdfView = parentView;
        // Each call makes a new drawer, which registers itself with the engine.
        drawer = new AndroidDrawerImp();
        drawController = new AndroidDrawControllerImp(pdfView);
    }

}
