/*
 * Models one comment as a style plus point strokes in page coordinates and supplies the geometry
 * the engine needs: bounding boxes, hit tests and drawing. Ink keeps every stroke, a cloud keeps
 * the two corner points taken from a temp comment, and text keeps one anchor point and measures
 * its lines with a Paint. copy returns an independent clone with fresh stroke arrays. toProxy
 * exports the serial, style and box as a ProxyComment. draw maps page points to screen pixels
 * through the controller's transform.
 */
package com.velvera.evvavo.comment;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of the engine, in page coordinates (PDF points, y up). Kind 15 is ink (one or more
 * strokes), 12 a cloud rectangle (two corners), 11 text (the top-left anchor).
 */
final class Comment {
    static final int INK = 15;
    static final int CLOUD = 12;
    static final int TEXT = 11;

    /**
     * The serial is carried unchanged through copy and into toProxy; the caller of fromTemp
     * chooses it.
     */
    final long serial;
    final int pageIndex;
    final int kind;
    int color;
    float lineWidth;
    int textSize;
    String text;
    /** Flat x, y pairs per stroke. */
    final List<float[]> strokes = new ArrayList<>();

    Comment(long serial, int pageIndex, int kind, ProxyComment style) {
        this.serial = serial;
        this.pageIndex = pageIndex;
        this.kind = kind;
        this.color = style.color;
        this.lineWidth = style.lineWidth;
        this.textSize = style.textSize;
        // Null text becomes empty, so lines() and text measuring never see null.
        this.text = style.text == null ? "" : style.text;
    }

    Comment copy() {
        ProxyComment style = new ProxyComment();
        style.color = color;
        style.lineWidth = lineWidth;
        style.textSize = textSize;
        style.text = text;
        Comment c = new Comment(serial, pageIndex, kind, style);
        for (float[] s : strokes) {
            // Stroke arrays are cloned, so offset on the copy leaves the original unchanged.
            c.strokes.add(s.clone());
        }
        return c;
    }

    static float[] flat(PointF[] pts, int count) {
        // Takes only the first count points, so pts must hold at least that many. Example:
        // (1,2),(3,4) gives [1,2,3,4].
        float[] xy = new float[count * 2];
        for (int i = 0; i < count; i++) {
            xy[2 * i] = pts[i].x;
            xy[2 * i + 1] = pts[i].y;
        }
        return xy;
    }

    /**
     * A cloud from a temp comment's first two points, or null while it has fewer.
     */
    static Comment fromTemp(long serial, CommentEngine.TempComment temp) {
        if (temp.points == null || temp.points.length < 2) {
            return null;
        }
        Comment c = new Comment(serial, temp.pageIndex, temp.kind, temp.style);
        // Only two points are kept whatever the kind, which gives the two corners a cloud needs.
        c.strokes.add(flat(temp.points, 2));
        return c;
    }

    void offset(float dx, float dy) {
        for (float[] s : strokes) {
            // The i + 1 < length bound skips a trailing unpaired value.
            for (int i = 0; i + 1 < s.length; i += 2) {
                s[i] += dx;
                s[i + 1] += dy;
            }
        }
    }

    String[] lines() {
        // Limit -1 keeps trailing empty strings, so "a\n" counts as two lines and the blank line
        // adds to the box height.
        return text.split("\n", -1);
    }

    static Paint textPaint(float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        return paint;
    }

    /**
     * The bounds in page coordinates, y up: top is the lower y, bottom the higher.
     */
    RectF box() {
        if (strokes.isEmpty()) {
            // An empty comment gets a zero box at the origin.
            return new RectF();
        }
        float[] first = strokes.get(0);
        if (kind == TEXT) {
            // The width is measured in page units with a default Paint at textSize.
            Paint paint = textPaint(textSize);
            float width = 0;
            String[] lines = lines();
            for (String line : lines) {
                width = Math.max(width, paint.measureText(line));
            }
            // Line height is 1.2 times textSize. Example: two lines at size 10 give height 24, so
            // the box spans from the anchor y minus 24 up to the anchor y.
            float height = lines.length * textSize * 1.2f;
            return new RectF(first[0], first[1] - height, first[0] + width, first[1]);
        }
        // Starts at the first point and grows by union over every point of every stroke.
        RectF box = new RectF(first[0], first[1], first[0], first[1]);
        for (float[] s : strokes) {
            for (int i = 0; i + 1 < s.length; i += 2) {
                box.union(s[i], s[i + 1]);
            }
        }
        if (kind == INK) {
            // Ink grows by half the line width on every side to cover the stroke thickness; for
            // example, width 4 adds 2 all round.
            box.inset(-lineWidth / 2, -lineWidth / 2);
        }
        return box;
    }

    ProxyComment toProxy() {
        RectF box = box();
        return new ProxyComment(pageIndex, serial, color, lineWidth, textSize,
                box.left, box.right, box.bottom, box.top, text);
    }

    /**
     * True when the page point lies within tolerance of the comment: on an ink stroke, or inside
     * a cloud or text box.
     */
    boolean hits(float x, float y, float tolerance) {
        RectF box = box();
        // A cheap rejection comes first: a point outside the box widened by tolerance needs no
        // finer test.
        box.inset(-tolerance, -tolerance);
        if (!box.contains(x, y)) {
            return false;
        }
        if (kind != INK) {
            // Clouds and text count as hit anywhere inside their widened box.
            return true;
        }
        // A stroke is hit within tolerance plus half the line width of its centre line; for
        // example, tolerance 3 and width 4 give a reach of 5.
        float reach = tolerance + lineWidth / 2;
        for (float[] s : strokes) {
            // A one-point stroke is a dot, so it is tested by distance to that point.
            if (s.length == 2 && Math.hypot(x - s[0], y - s[1]) <= reach) {
                return true;
            }
            // The i + 3 < length bound visits each consecutive pair of points as one segment.
            for (int i = 0; i + 3 < s.length; i += 2) {
                if (segmentDistance(x, y, s[i], s[i + 1], s[i + 2], s[i + 3]) <= reach) {
                    return true;
                }
            }
        }
        return false;
    }

    static float segmentDistance(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax;
        float dy = by - ay;
        float len2 = dx * dx + dy * dy;
        // t projects P onto AB and is clamped to [0,1] so the nearest point stays on the segment;
        // a zero-length segment uses A. Example: A(0,0), B(10,0), P(5,3) gives t 0.5 and distance
        // 3, while P(15,0) clamps to t 1 and distance 5.
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
        return (float) Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }

    /**
     * Draws through the drawer, with page points mapped by the controller's world transform
     * [z, 0, 0, -z, x, y].
     */
    void draw(AndroidDrawerImp drawer, AndroidDrawControllerImp controller) {
        if (strokes.isEmpty()) {
            return;
        }
        // t[0] scales x, t[3] scales and flips y, and t[4] and t[5] offset them. Example: with z
        // 2, x 10 and y 500, page (5,100) maps to screen (20,300).
        float[] t = controller.worldTransform(pageIndex);
        // Every kind's pen, brush and font changes fall between this save and the restore at the
        // end.
        drawer.save();
        switch (kind) {
            case INK:
                // The screen width is at least 1 pixel, so thin strokes stay visible.
                drawer.setPen(color, 1, Math.max(1, controller.pageLength2Screen(pageIndex, lineWidth)), 2);
                for (float[] s : strokes) {
                    // Holds the rounded screen coordinates in the same x, y layout as the stroke.
                    int[] pts = new int[s.length];
                    for (int i = 0; i + 1 < s.length; i += 2) {
                        pts[i] = Math.round(t[0] * s[i] + t[4]);
                        pts[i + 1] = Math.round(t[3] * s[i + 1] + t[5]);
                    }
                    drawer.drawPolyline(pts);
                }
                break;
            case CLOUD: {
                float[] s = strokes.get(0);
                // min and max sort the corners; because of the y flip, the higher page y becomes
                // the screen top.
                float l = t[0] * Math.min(s[0], s[2]) + t[4];
                float r = t[0] * Math.max(s[0], s[2]) + t[4];
                float top = t[3] * Math.max(s[1], s[3]) + t[5];
                float bottom = t[3] * Math.min(s[1], s[3]) + t[5];
                // The scallop radius is three times the line width but at least 4 page units, and
                // then at least 3 screen pixels.
                float radius = Math.max(3, controller.pageLength2Screen(pageIndex, Math.max(4, 3 * lineWidth)));
                drawer.setPen(color, 1, Math.max(1, controller.pageLength2Screen(pageIndex, lineWidth)), 2);
                drawer.setBrushStyle(0);
                drawer.drawPath(cloudPath(l, top, r, bottom, radius));
                break;
            }
            default: {
                float[] s = strokes.get(0);
                // The font size in pixels, at least 1.
                int size = Math.max(1, controller.pageLength2Screen(pageIndex, textSize));
                drawer.setFontSize(size);
                drawer.setPenColor(color);
                float x = t[0] * s[0] + t[4];
                float y = t[3] * s[1] + t[5];
                String[] lines = lines();
                for (int i = 0; i < lines.length; i++) {
                    // Lines step down by 1.2 times the pixel size, the same spacing box() uses in
                    // page units.
                    drawer.drawText(lines[i], Math.round(x), Math.round(y + i * size * 1.2f), 1, 0, 0);
                }
                break;
            }
        }
        drawer.restore();
    }

    /**
     * A rectangle with scalloped edges: arcs of about the radius bulge outward along each side.
     */
    static Path cloudPath(float l, float t, float r, float b, float radius) {
        // Traces clockwise on screen from the top-left: the top edge bulges up (ny -1), the right
        // edge right, the bottom edge down and the left edge left.
        Path path = new Path();
        path.moveTo(l, t);
        scallops(path, l, t, r, t, 0, -1, radius);
        scallops(path, r, t, r, b, 1, 0, radius);
        scallops(path, r, b, l, b, 0, 1, radius);
        scallops(path, l, b, l, t, -1, 0, radius);
        path.close();
        return path;
    }

    private static void scallops(Path path, float x0, float y0, float x1, float y1, float nx, float ny, float radius) {
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Arcs per edge are the edge length over the diameter, rounded and at least 1. Example:
        // length 100 and radius 10 give 5 arcs spanning 20 each.
        int n = Math.max(1, Math.round(length / (2 * radius)));
        for (int i = 0; i < n; i++) {
            float ax = x0 + (x1 - x0) * i / n;
            float ay = y0 + (y1 - y0) * i / n;
            float bx = x0 + (x1 - x0) * (i + 1) / n;
            float by = y0 + (y1 - y0) * (i + 1) / n;
            // The control point sits 1.3 times the larger of radius and half the arc span off the
            // edge. A quadratic's crest reaches half that, so a bulge of 13 puts the crest 6.5
            // outside the edge.
            float bulge = Math.max(radius, length / n / 2) * 1.3f;
            path.quadTo((ax + bx) / 2 + nx * bulge, (ay + by) / 2 + ny * bulge, bx, by);
        }
    }
}
