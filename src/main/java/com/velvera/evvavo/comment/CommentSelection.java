/*
 * Keeps the set of selected comments and hit-tests against it. A point counts only when it lies on
 * the same page as a selected comment and inside that comment's box, widened by five units on
 * every side. Comments with no box are skipped.
 */
package com.velvera.evvavo.comment;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashSet;

/**
 * The selected comments of the comment view.
 */
public final class CommentSelection {
    public final HashSet<ProxyComment> target = new HashSet<>();

    /**
     * True when the page point lies in the box, grown by 5, of a selected comment on that page.
     */
    public boolean hitsComment(int pageIndex, PointF pt) {
        for (ProxyComment comment : target) {
            if (comment.id.pageIndex != pageIndex || comment.box == null) continue;
            // Grows a copy, so the selected comment's own box is left unchanged from one call to
            // the next.
            RectF box = new RectF(comment.box);
            box.inset(-5, -5);
            if (box.contains(pt.x, pt.y)) return true;
        }
        return false;
    }
}
