/*
 * Sets a Paint's color from the activity's themed color resources, with kind choosing which one.
 * Kind 0 uses the selected-text color and kind 1 the search-result color; any other kind uses the
 * selected search-result color. The Paint arrives as an Object and is cast, so accept requires a
 * Paint.
 */
package app.evvavo.home;

import android.graphics.Paint;

import app.files2.ColorIds;
import app.functions.ValueConsumer;

import com.velvera.evvavo.activity.DrawingViewActivity;

public final class PaintColorConsumer implements ValueConsumer {
    public final int kind;
    public final DrawingViewActivity activity;

    public PaintColorConsumer(DrawingViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Paint paint = (Paint) obj;
        switch (kind) {
            case 0:
                paint.setColor(activity.getResources().getColor(ColorIds.selected_text_color, activity.getTheme()));
                return;
            case 1:
                paint.setColor(activity.getResources().getColor(ColorIds.search_result_color, activity.getTheme()));
                return;
            default:
                paint.setColor(activity.getResources().getColor(ColorIds.search_selected_color, activity.getTheme()));
                return;
        }
    }
}
