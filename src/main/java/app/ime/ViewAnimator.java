/*
 * Drives a view's ViewPropertyAnimator while holding the view only weakly: each call looks the
 * view up again and does nothing once it has been collected. setListener adapts a core
 * ViewPropertyAnimatorListener to the platform listener and passes the view instead of the
 * Animator.
 */
package app.ime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/** A view's property animation; its listener hears of start, end and cancel with the view. */
public class ViewAnimator {
    public final WeakReference<View> view;

    public ViewAnimator(View view) {
        this.view = new WeakReference<>(view);
    }

    public void cancel() {
        View v = view.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    public ViewAnimator alpha(float value) {
        View v = view.get();
        if (v != null) {
            v.animate().alpha(value);
        }
        // Returns this so calls can chain, even when the view is gone.
        return this;
    }

    public ViewAnimator setListener(ViewPropertyAnimatorListener listener) {
        View v = view.get();
        if (v == null) {
            return this;
        }
        ViewPropertyAnimator animator = v.animate();
        // A null listener clears any adapter set before.
        if (listener == null) {
            animator.setListener(null);
            return this;
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The adapter captures the strong reference v, so the view stays reachable while
                // the platform animator keeps this listener.
                listener.onAnimationStart(v);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(v);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(v);
            }
        });
        return this;
    }
}
