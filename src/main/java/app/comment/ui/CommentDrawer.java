/*
 * Holds one comment together with its page index, a style code, a visibility flag and a list of
 * path points, and ranks drawers by style through getPriority.
 */
package app.comment.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velvera.evvavo.comment.AndroidDrawControllerImp;
import com.velvera.evvavo.comment.ProxyComment;

import java.util.ArrayList;

public final class CommentDrawer
{
    public final ProxyComment comment;
    public int pageIndex = -1;
    public final int style;
    public boolean visible = true;
    public final ArrayList pathPoints = new ArrayList<>();

    public CommentDrawer(int pageIndex, ProxyComment comment, int style)
    {
        this.style = style;
        this.comment = comment;
        this.pageIndex = pageIndex;
    }

    private void drawBackground(Canvas canvas, Paint paint,
                        AndroidDrawControllerImp controller)
    {
    }


    private void drawForeground(Canvas canvas, Paint paint,
                        AndroidDrawControllerImp controller)
    {
    }

    /**
     * Maps the style to a fixed priority; a higher style code does not mean a higher priority,
     * since 0 ranks above 1 and every other value shares the lowest, 11.
     */
    public int getPriority()
    {
        switch (style)
        {
            case 0:
                return 15;
            case 1:
                return 12;
            default:
                return 11;
        }
    }
}
