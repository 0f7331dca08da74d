package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

// Outline provider with configurable corner radius
public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final int shape;
    public final MotionLabel label;

    public RoundedOutlineProvider(MotionLabel label, int shape) {
        this.shape = shape;
        this.label = label;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Shape 0 takes its radius from the smaller side times label.getRoundPercent(), halved;
        // other values use label.getRound() directly. Example: 200x80 at percent 1 gives radius 40.
        switch (this.shape) {
            default:
                MotionLabel label = this.label;
                outline.setRoundRect(0, 0, label.getWidth(), label.getHeight(), label.getRound());
                break;
            case 0:
                MotionLabel label2 = this.label;
                int width = label2.getWidth();
                int height = label2.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * label2.getRoundPercent()) / 2.0f);
                break;
        }
    }
}
