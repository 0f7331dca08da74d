/*
 * Draws a colour swatch in place of the radio indicator. setColor stores the colour and
 * invalidates, setSelected invalidates too, and onDraw paints the fill, the ring when selected,
 * and the top compound drawable from the current state.
 */
package com.velvera.evvavo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A colour swatch of the comment property panel: a filled circle of its colour, ringed while
 * selected; the tool bar's properties button draws its image over that colour.
 */
public class ColorRadioButton extends AppCompatRadioButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the standard radio indicator, so the drawn swatch is the only mark.
        setButtonDrawable(null);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws because the ring depends on the selected state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The ring is 15% of the radius. For example, a 40×40 view has radius 20, ring 3 and fill
        // radius 14; the ring stroke is centred at 18.5 and spans 17 to 20, which leaves a 3-unit
        // gap around the fill.
        float ring = radius * 0.15f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius - 2 * ring, paint);
        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            canvas.drawCircle(cx, cy, radius - ring / 2, paint);
        }
        // a button's own image (the tool bar's properties button) shows inside its colour
        Drawable image = getCompoundDrawables()[1];
        if (image != null) {
            // The image square is sized to 80% of the fill radius; in the example above, half is
            // round(11.2) = 11, which gives a 22-unit square centred on the view.
            int half = Math.round((radius - 2 * ring) * 0.8f);
            image.setBounds(Math.round(cx) - half, Math.round(cy) - half, Math.round(cx) + half, Math.round(cy) + half);
            image.draw(canvas);
        }
    }
}
