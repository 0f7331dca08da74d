package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.popup.ActionDispatcher;

/**
 * Stands in for a library internal: AppCompat's animation listener under its shrunk name. Kind
 * 2 ends the action mode's fade-out: the mode view is hidden and the animation forgotten.
 */
public class n_2 extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final ActionDispatcher owner;

    public n_2(int kind, ActionDispatcher owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        x_2 impl = (x_2) owner.payload;
        impl.w.setVisibility(View.GONE);
        if (impl.x != null) {
            impl.x.dismiss();
        }
        impl.z = null;
    }
}
