package app.evvavo.home;

import com.velvera.evvavo.activity.DrawingViewActivity;

import app.dialog.NegativeAction;
import app.dialog.PositiveAction;

/**
 * Kind 2 commits the selection and saves through loadingHelper. Every other kind exits the
 * activity.
 */
public final class ActivityCallback implements PositiveAction, NegativeAction {
    public final int kind;
    public final DrawingViewActivity activity;

    public ActivityCallback(DrawingViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        switch (kind) {
            case 2:
                activity.binding.commentView.clearSelection();
                activity.loadingHelper.save(true);
                return;
            default:
                DrawingViewActivity.exitActivity(activity);
                return;
        }
    }
}
