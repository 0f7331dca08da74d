package androidx.appcompat.app.standin;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.popup.ActionDispatcher;

/**
 * Stands in for a library internal: AppCompat's animation listener. Kind 2 ends the action mode's
 * fade-out: the mode view is hidden and the animation forgotten.
 */
public class ActionModeFadeOutListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final ActionDispatcher owner;

    public ActionModeFadeOutListener(int kind, ActionDispatcher owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * onAnimationEnd ignores kind; AppCompat's listener also kills the mode view and requests
     * insets.
     */
    @Override
    public void onAnimationEnd(View view) {
        AppCompatDelegateImpl impl = (AppCompatDelegateImpl) owner.payload;
        impl.actionModeView.setVisibility(View.GONE);
        if (impl.actionModePopup != null) {
            impl.actionModePopup.dismiss();
        }
        impl.fadeAnim = null;
    }
}
