/*
 * Carries one comment's id, color, line width, text size, text and bounds between the engine and
 * the UI.
 */
package com.velvera.evvavo.comment;

import android.graphics.Color;
import android.graphics.RectF;

public class ProxyComment {
    public CommentId id;
    public int color;
    public RectF box;
    public float lineWidth;
    public String text;
    public int textSize;

    /**
     * Defaults for a new global property; id and box stay null.
     */
    public ProxyComment() {
        this.lineWidth = 1.0F;
        this.textSize = 12;
        this.text = "";
        this.color = Color.RED;
    }

    public boolean hasLineWidth() {
        return this.lineWidth > 0.0F;
    }

    public boolean hasTextSize() {
        return this.textSize > 0;
    }

    public ProxyComment(int pageIndex, long serial, int rgba_val, float line_w, float st,
                        float s_l, float s_r, float s_b, float s_t, String rd_fc) {
        CommentId newId = new CommentId();
        newId.pageIndex = pageIndex;
        newId.serial = serial;
        this.id = newId;
        this.color = rgba_val;
        this.lineWidth = line_w;
        // Text size is truncated, so 12.7 becomes 12.
        this.textSize = (int) st;
        this.text = rd_fc;
        // RectF takes left, top, right, bottom, so s_t and s_r trade places relative to the
        // parameter order.
        this.box = new RectF(s_l, s_t, s_r, s_b);
    }
}
