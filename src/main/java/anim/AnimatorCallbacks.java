/*
 * Animator listener that holds one animator reference in running and clears it when that same
 * animator ends. The kind and owner fields are not read here.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener of a state-list animator (kind 7): forgets the running animator when it ends. */
public class AnimatorCallbacks extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;
    /**
     * The animator currently tracked, or null when none is tracked.
     */
    public Animator running;

    public AnimatorCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The identity check stops a late end event from an earlier animator from clearing a newer
        // one.
        if (running == animation) {
            running = null;
        }
    }
}
