/*
 * Holds the active DrawTool for one PDFCommentView and swaps it when the tool type changes.
 * setTool pauses the old tool, builds the new one from its ToolType and falls back to
 * CommentMoveTool when createTool returns null. It then enables scroll computation only for Scan,
 * attaches the view and resets the tool. When the new tool is not Scan, each listener's activity
 * refreshes its undo/redo icons and makes hidden comments visible again. handleAction maps an
 * action code through EnumOrdinal: ordinal 0 does nothing, ordinals 1 and 2 clear searches and
 * switch to Scan, and any other ordinal returns false.
 */
package app.comment.ui;

import android.view.Menu;
import android.view.MenuItem;

import app.evvavo.home.ActivityHolder;
import app.files.FileInfoController;
import app.files2.DrawableIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import util.EnumOrdinal;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.PDFCommentView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ToolManager {
    public PDFCommentView commentView;
    public DrawTool currentTool;
    /**
     * Elements are cast to ActivityHolder; the list must be non-null because setTool and clearAll
     * iterate it.
     */
    public ArrayList listeners;

    public final void setTool(ToolType toolType) {
        if (this.currentTool != null) {
            // Switching to Scan while a tool is active clears every listener's search results
            // first.
            if (toolType == ToolType.Scan) {
                clearAll();
            }
            // Pausing before replacement lets RectCloudTool delete its pending temporary comment.
            this.currentTool.onPause();
        }
        DrawTool createTool = toolType.createTool();
        this.currentTool = createTool;
        if (createTool == null) {
            this.currentTool = new CommentMoveTool();
        }
        // Scroll computation runs only while Scan is active, so drawing tools' gestures are not
        // also scrolled.
        this.commentView.pdfView.setEnableComputeScroll(this.currentTool.getType() == ToolType.Scan);
        this.currentTool.commentView = this.commentView;
        // commentView is assigned first because reset calls clearSelection and setState on it.
        this.currentTool.reset();
        boolean isScan = this.currentTool.getType() == ToolType.Scan;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ActivityHolder activityHolder = (ActivityHolder) it.next();
            if (!isScan) {
                DrawingViewActivity activity = activityHolder.activity;
                if (activity.fileInfoController.menu != null) activity.fileInfoController.updateUndoRedoIcons();
                FileInfoController fileInfoController = activity.fileInfoController;
                MenuItem findItem = ((Menu) fileInfoController.menu).findItem(ViewIds.menu_item_commentVisiable);
                if (findItem != null) {
                    DrawingViewActivity drawingViewActivity = (DrawingViewActivity) fileInfoController.host;
                    // Leaving scan mode makes hidden comments visible again
                    if (!drawingViewActivity.viewBinding.commentView.visible) {
                        drawingViewActivity.viewBinding.commentView.setIsVisable(true);
                        findItem.setIcon(DrawableIds.ic_show_comment);
                        findItem.setTitle(StringIds.hide_comment);
                        drawingViewActivity.viewBinding.commentView.invalidateView();
                    }
                }
            }
        }
    }

    public final boolean handleAction(int action) {
        int index = EnumOrdinal.of(action);
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return false;
                }
                // Dereferencing currentTool throws NullPointerException when no tool has been set
                // yet.
                this.currentTool.getClass();
                clearAll();
                setTool(ToolType.Scan);
                return true;
            }
            clearAll();
            DrawTool drawTool = this.currentTool;
            if (drawTool != null) {
                // setTool pauses the old tool again, so onPause runs twice for ordinal 1;
                // RectCloudTool's second call finds handle 0 and does nothing.
                drawTool.onPause();
            }
            setTool(ToolType.Scan);
        }
        return true;
    }

    /**
     * Closes the edit of one property drag as one undo step under the label.
     */
    public final void commitEdit(String label) {
        commentView.commentBridge.endLogCommand(label);
    }

    public final void clearAll() {
        // Clears the search helper of each listener's activity.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActivityHolder) it.next()).activity.searchHelper.clear();
        }
    }
}
