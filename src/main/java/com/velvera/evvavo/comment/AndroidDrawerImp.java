/*
 * Draws shapes, text and images onto an Android Canvas for the comment engine, which gets a handle
 * to this object as soon as it is built. Three paint stacks hold the current pen (outline), brush
 * (fill) and text state. Setters change only the top paint, and save/restore push and pop copies
 * in step with the canvas's own save and restore. Shape methods draw with the brush unless its
 * style is STROKE, then with the pen unless its style is FILL, so the style is how each part is
 * switched off. updateCanvas must run before any draw call, because mCanvas starts null.
 */
package com.velvera.evvavo.comment;

import app.util.BitUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class AndroidDrawerImp {

    private Canvas mCanvas;
    /**
     * Pen paint stack, whose top is the outline paint; fillRect also borrows it. The constructor
     * seeds each stack with one paint, and the stacks must never go empty because every method
     * peeks without checking.
     */
    private Stack<Paint> mStokePaintStack = new Stack<Paint>();
    private Stack<Paint> mFillPaintStack = new Stack<Paint>();
    private Stack<Paint> mTextPaintStack = new Stack<Paint>();

    /**
     * Caches typefaces by name, so setFontName builds each one only once.
     */
    private Map<String, Typeface> mTypefaceMap = new HashMap<String, Typeface>();

    private Paint mDebugPaint = new Paint();
    /**
     * Stored and returned as given; 7 until setMinFontH changes it.
     */
    private int mMinFontH = 7;
    /**
     * Field initializers run before the constructor body, so the engine holds this object's handle
     * from the start; release hands it back and sets it to 0.
     */
    private long mNativeDrawer = nativeNewJniDrawer(this);

    /**
     * Inverse of CapfromInt: BUTT is 0, SQUARE is 1, ROUND is 2, and anything else is 0.
     */
    private static int CapToInt(Paint.Cap cap) {
        switch (cap) {
            case BUTT:
                return 0;
            case SQUARE:
                return 1;
            case ROUND:
                return 2;

            default:
                return 0;
        }
    }

    private static Paint.Cap CapfromInt(int cap) {
        switch (cap) {
            case 0:
                return Paint.Cap.BUTT;
            case 1:
                return Paint.Cap.SQUARE;
            case 2:
                return Paint.Cap.ROUND;

            default:
                return Paint.Cap.BUTT;
        }
    }

    /**
     * Dash on/off lengths are scaled by the pen width, and a width of 0 or less counts as 1.
     * Styles 0 and 1 and unknown values give null, which means a solid line. Example: width 3 with
     * style 4 gives 12 on, 6 off, 3 on, 6 off.
     */
    private static float[] IntervalsFromInt(int style, float width) {
        if (width <= 0.0f) width = 1.0f;
        switch (style) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return new float[]{4 * width, width * 2};
            case 3:
                return new float[]{width, 2 * width};
            case 4:
                return new float[]{4 * width, 2 * width, width, 2 * width};
            case 5:
                return new float[]{4 * width, 2 * width, width, 2 * width, width, 2 * width};
            default:
                return null;
        }
    }

    public AndroidDrawerImp() {
        mStokePaintStack.push(new Paint());
        mFillPaintStack.push(new Paint());
        mTextPaintStack.push(new Paint());

        mStokePaintStack.peek().setStyle(Paint.Style.STROKE);
        mStokePaintStack.peek().setStrokeJoin(Paint.Join.ROUND);
        mFillPaintStack.peek().setStyle(Paint.Style.FILL);
        mTextPaintStack.peek().setStyle(Paint.Style.FILL);
        mCanvas = null;

        mDebugPaint.setStyle(Paint.Style.STROKE);
        mDebugPaint.setColor(Color.CYAN);
        mDebugPaint.setStrokeWidth(2.0f);
    }

    /**
     * Shifts x by half the width when BitUtil.hasFlag reports flag 3, or by the whole width for
     * flag 2; flag 3 wins if both are set.
     */
    private float alignXPos(float x, int align, float w) {
        if (BitUtil.hasFlag(align, 3)) return x + 0.5f * w;
        if (BitUtil.hasFlag(align, 2)) return x + w;
        return x;
    }

    // y position of the text baseline for the given vertical alignment flags
    private float alignYPos(float y, int align, float a, float d, float h) {
        // Font ascent is negative in Paint.FontMetrics. With ascent -10, descent 3 and no leading
        // (h 13), flag 7 puts the baseline at y + 3.5 and flag 6 at y - 3. Otherwise it goes to y
        // + 10, so the top of the text sits at y.
        if (BitUtil.hasFlag(align, 7)) return y + 0.5f * h - d;
        if (BitUtil.hasFlag(align, 6)) return y - d;
        return y + Math.abs(a);
    }

    /**
     * Uses the same flag test and priority as alignXPos, but hands the result to Paint so the
     * canvas makes the horizontal shift itself.
     */
    private Paint.Align toAlign(int align) {
        if (BitUtil.hasFlag(align, 3)) return Paint.Align.CENTER;
        if (BitUtil.hasFlag(align, 2)) return Paint.Align.RIGHT;
        return Paint.Align.LEFT;
    }

    /**
     * Borrows the pen paint as a solid fill in the given color. Its old style and color are then
     * put back, so later outlines are unaffected.
     */
    public void fillRect(int left, int top, int right, int bottom, int color) {
        Rect rect = new Rect(left, top, right, bottom);

        Paint.Style style = mStokePaintStack.peek().getStyle();
        int org_color = mStokePaintStack.peek().getColor();

        mStokePaintStack.peek().setStyle(Paint.Style.FILL);
        mStokePaintStack.peek().setColor(color);
        mCanvas.drawRect(rect, mStokePaintStack.peek());
        mStokePaintStack.peek().setStyle(style);
        mStokePaintStack.peek().setColor(org_color);

    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        mCanvas.drawLine(x1, y1, x2, y2, mStokePaintStack.peek());
    }

    public void drawRect(int left, int top, int right, int bottom) {
        Rect rect = new Rect(left, top, right, bottom);

        // Fill is drawn before the outline, so the outline stays on top; the other shape methods
        // keep the same order.
        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawRect(rect, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawRect(rect, mStokePaintStack.peek());
        }
    }

    public void drawPoint(float x, float y) {
        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawPoint(x, y, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawPoint(x, y, mStokePaintStack.peek());
        }
    }

    public void drawRoundedRect(float left, float top, float right, float bottom, float rx, float ry) {
        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawRoundRect(left, top, right, bottom, rx, ry, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawRoundRect(left, top, right, bottom, rx, ry, mStokePaintStack.peek());
        }
    }

    public void drawEllipse(float left, float top, float right, float bottom) {
        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawOval(left, top, right, bottom, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawOval(left, top, right, bottom, mStokePaintStack.peek());
        }
    }

    public void drawArc(float x, float y, float radius, float angle1, float angle2) {
        mCanvas.drawArc(x - radius, y - radius, x + radius, y + radius, angle1, angle2, false, mStokePaintStack.peek());
    }

    /**
     * points holds x,y pairs, and fewer than 6 ints (three points) draws nothing. An odd trailing
     * int is ignored: with 7 ints the loop visits only indices 2 and 4. The path is closed back to
     * the first point.
     */
    public void drawPolygon(int[] points) {
        int count = points.length;

        if (count < 6) {
            return;
        }
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < count - 1; i += 2) {
            float x = (float) points[i];
            float y = (float) points[i + 1];
            path.lineTo(x, y);
        }
        path.close();

        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawPath(path, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawPath(path, mStokePaintStack.peek());
        }
    }

    /**
     * Needs at least two points. Unlike drawPolygon, the path stays open and only the pen draws
     * it.
     */
    public void drawPolyline(int[] points) {
        int count = points.length;
        if (count < 4) {
            return;
        }
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < count - 1; i += 2) {
            float x = (float) points[i];
            float y = (float) points[i + 1];
            path.lineTo(x, y);
        }
        mCanvas.drawPath(path, mStokePaintStack.peek());
    }

    /**
     * After the start point, each quadratic segment takes a control point and an end point. With 6
     * ints: moveTo (p0,p1), then quadTo with control (p2,p3), ending at (p4,p5).
     */
    public void drawSpline(int[] points) {
        int count = points.length;
        if (count < 6) {
            return;
        }

        Path path = new Path();

        path.moveTo(points[0], points[1]);
        for (int i = 0; i < count - 5; i += 6) {
            float x1 = (float) points[i + 2];
            float y1 = (float) points[i + 3];
            float x2 = (float) points[i + 4];
            float y2 = (float) points[i + 5];
            path.quadTo(x1, y1, x2, y2);
        }
        mCanvas.drawPath(path, mStokePaintStack.peek());
    }

    /**
     * Each character comes as 4 bytes of UTF-32. If that charset is missing, the error is logged
     * and zero width and height are returned without drawing.
     */
    public float[] drawWText(byte[] txts, int x, int y, float font_width_scale, float angle, int align) {
        String text = null;
        try {
            text = new String(txts, "UTF-32");
        } catch (UnsupportedEncodingException e) {
            Log.e("drawWText", "UnsupportedEncodingException!");
            return new float[]{0.0f, 0.0f};
        }

        return drawText(text, x, y, font_width_scale, angle, align);
    }

    /**
     * Returns the unscaled text width and the line height (descent minus ascent plus leading),
     * even though the drawing itself is scaled and rotated.
     */
    public float[] drawText(String text, int x, int y, float font_width_scale, float angle, int align) {
        mTextPaintStack.peek().setTextAlign(toAlign(align));
        Paint.FontMetrics fm = mTextPaintStack.peek().getFontMetrics();
        float a = fm.ascent;
        float d = fm.descent;
        float h = d - a + fm.leading;
        float w = mTextPaintStack.peek().measureText(text);

        float text_y = alignYPos(y, align, a, d, h);
        // angle arrives in radians. It is negated and then turned into degrees for the Matrix, so
        // a positive angle turns the text counterclockwise on screen.
        angle *= -1;

        Matrix rotate_matrix = new Matrix();       // scale and rotation about pivot point
        // Scaling by font_width_scale on both axes and the rotation both pivot on (x, y), so the
        // anchor point stays put.
        rotate_matrix.preScale(font_width_scale, font_width_scale, x, y);
        rotate_matrix.preRotate((float) Math.toDegrees(angle), x, y);

        // save/restore keep this matrix from carrying over into later drawing calls.
        mCanvas.save();
        mCanvas.concat(rotate_matrix);
        mCanvas.drawText(text, x, text_y, mTextPaintStack.peek());
        mCanvas.restore();

        return new float[]{w, h};
    }

    /**
     * params_rot holds left, top, right, bottom, then a rotation in degrees. Anything other than
     * five values, or a null bitmap, is logged and skipped.
     */
    public void drawBitmap(Object obj, int[] params_rot) {
        if (params_rot.length != 5 || obj == null) {
            Log.e("drawBitmap", "invalid params!");
            return;
        }

        Bitmap bitmap = (Bitmap) obj;
        int rotate = params_rot[4];

        RectF dst = new RectF(params_rot[0], params_rot[1], params_rot[2], params_rot[3]);
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());


        Matrix drawMatrix = new Matrix();
        // The scale comes from the widths only, so the aspect ratio is kept: a 100-pixel-wide
        // bitmap drawn into a 200-wide box scales by 2. The bitmap is rotated about its own origin
        // by the negated degrees, then moved so that origin lands at (left, bottom).
        float drawScale = dst.width() / src.width();
        drawMatrix.postScale(drawScale, drawScale);
        drawMatrix.postRotate(-rotate);
        drawMatrix.postTranslate(dst.left, dst.bottom);
        mCanvas.drawBitmap(bitmap, drawMatrix, null);
    }

    public void drawImageData(byte[] data, int[] params_rot) {
        if (params_rot.length != 5 || data == null) {
            Log.e("drawImageData", "invalid params!");
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 decodes without alpha, at two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // decodeByteArray returns null for data it cannot decode; that case is logged and nothing
        // is drawn.
        if (bitmap == null || options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e("drawImageData", "BitmapFactory.decodeByteArray Failded!");
            return;
        }

        // From here on, placement matches drawBitmap.
        int rotate = params_rot[4];

        RectF dst = new RectF(params_rot[0], params_rot[1], params_rot[2], params_rot[3]);
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Matrix drawMatrix = new Matrix();
        float drawScale = dst.width() / src.width();
        drawMatrix.postScale(drawScale, drawScale);
        drawMatrix.postRotate(-rotate);
        drawMatrix.postTranslate(dst.left, dst.bottom);
        mCanvas.drawBitmap(bitmap, drawMatrix, null);
    }

    public void drawPath(Object obj) {
        // obj must be a Path; a non-Path throws ClassCastException at this cast, and a null one is
        // logged and skipped.
        Path path = (Path) obj;
        if (path == null) {
            Log.e("drawPath", "pathObj is null!");
            return;
        }
        if (mFillPaintStack.peek().getStyle() != Paint.Style.STROKE) {
            mCanvas.drawPath(path, mFillPaintStack.peek());
        }
        if (mStokePaintStack.peek().getStyle() != Paint.Style.FILL) {
            mCanvas.drawPath(path, mStokePaintStack.peek());
        }
    }

    public void setPen(int color, int style, int width, int cap) {
        // Width is set before style because setPenStyle scales its dash pattern by the current
        // stroke width.
        setPenColor(color);
        setPenWidth(width);
        setPenStyle(style);
        setPenCapStyle(cap);
    }

    public void setPenWidth(int width) {
        mStokePaintStack.peek().setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        mStokePaintStack.peek().setColor(color);
        // Text takes the pen color too, so a pen change recolors later text.
        mTextPaintStack.peek().setColor(color);
    }

    /**
     * Style 0 turns the pen paint to FILL, so the shape methods skip the outline. Other styles
     * make it a stroke again and set the dash pattern.
     */
    public void setPenStyle(int style) {
        if (style == 0) {
            mStokePaintStack.peek().setStyle(Paint.Style.FILL);
            return;
        }
        mStokePaintStack.peek().setStyle(Paint.Style.STROKE);

        // The dash lengths use the width at this moment. A later setPenWidth keeps the old pattern
        // until the style is set again.
        float width = mStokePaintStack.peek().getStrokeWidth();
        float[] intervals = IntervalsFromInt(style, width);
        if (intervals == null) {
            mStokePaintStack.peek().setPathEffect(null);
        } else {
            mStokePaintStack.peek().setPathEffect(new DashPathEffect(intervals, 0));
        }
    }

    public void setPenCapStyle(int cap) {
        mStokePaintStack.peek().setStrokeCap(CapfromInt(cap));
    }

    public void setBrushColor(int color) {
        mFillPaintStack.peek().setColor(color);
    }

    /**
     * Style 0 means no fill: the paint becomes STROKE, which the shape methods skip. Values other
     * than 0 and 1 change nothing.
     */
    public void setBrushStyle(int style) {
        if (style == 0) {
            mFillPaintStack.peek().setStyle(Paint.Style.STROKE);
        } else if (style == 1) {
            mFillPaintStack.peek().setStyle(Paint.Style.FILL);
        }
    }

    public void setFontName(String name) {

        if (mTypefaceMap.containsKey(name)) {
            Typeface typeface = mTypefaceMap.get(name);
            mTextPaintStack.peek().setTypeface(typeface);
        } else {
            Typeface typeface = Typeface.create(name, Typeface.NORMAL);
            mTypefaceMap.put(name, typeface);
            mTextPaintStack.peek().setTypeface(typeface);
        }
    }

    public void setFontSize(int size) {
        mTextPaintStack.peek().setTextSize(size);
    }

    /**
     * Bit 0 turns on fake bold and bit 1 a -0.25 skew for slanted text. Bits only switch effects
     * on, so a later call with 0 keeps the earlier ones until restore drops the paint.
     */
    public void setFontStyles(int styles) {
        if ((styles & 0x1) == 1) {
            mTextPaintStack.peek().setFakeBoldText(true);
        }
        if ((styles & 0x2) == 0x2) {
            mTextPaintStack.peek().setTextSkewX(-0.25f);
        }
    }

    public void setMinFontH(int h) {
        mMinFontH = h;
    }

    /**
     * Width is cut to an int, and style is returned as the constant 1.
     */
    public int[] pen() {
        int color = mStokePaintStack.peek().getColor();
        int style = 1;
        int width = (int) mStokePaintStack.peek().getStrokeWidth();
        int cap = CapToInt(mStokePaintStack.peek().getStrokeCap());
        return new int[]{color, style, width, cap};
    }

    /**
     * Style reads back in the setBrushStyle encoding: 1 for FILL, 0 otherwise.
     */
    public int[] brush() {
        int color = mFillPaintStack.peek().getColor();
        int style = mFillPaintStack.peek().getStyle() == Paint.Style.FILL ? 1 : 0;

        return new int[]{color, style};
    }

    /**
     * Each new top paint is a copy, so the matching restore throws away any change made after
     * save.
     */
    public void save() {
        mCanvas.save();

        mStokePaintStack.push(new Paint(mStokePaintStack.peek()));
        mFillPaintStack.push(new Paint(mFillPaintStack.peek()));
        mTextPaintStack.push(new Paint(mTextPaintStack.peek()));
    }

    /**
     * Calls must pair with save. One extra restore empties the stacks, and the next peek throws
     * EmptyStackException.
     */
    public void restore() {
        mCanvas.restore();

        if (!mStokePaintStack.isEmpty()) mStokePaintStack.pop();
        if (!mFillPaintStack.isEmpty()) mFillPaintStack.pop();
        if (!mTextPaintStack.isEmpty()) mTextPaintStack.pop();
    }

    /**
     * Must be called before any drawing, because mCanvas starts null.
     */
    public void updateCanvas(Canvas canvas) {
        mCanvas = canvas;
    }

    public int getMinFontH() {
        return mMinFontH;
    }

    /**
     * Frees the native drawer when the viewer goes away.
     */
    public void release() {
        nativeDeleteJniDrawer(mNativeDrawer);
        mNativeDrawer = 0;
    }

    public long getNativeDrawer() {
        return mNativeDrawer;
    }

    /**
     * Registers this object with CommentEngine; the value returned is what getNativeDrawer
     * reports.
     */
    private long nativeNewJniDrawer(AndroidDrawerImp jniPtr) {
        return CommentEngine.register(jniPtr);
    }

    private void nativeDeleteJniDrawer(long jniDrawer) {
        CommentEngine.unregister(jniDrawer);
    }
}
