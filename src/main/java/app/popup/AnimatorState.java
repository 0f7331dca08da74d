/*
 * A plain mutable pair of a state set and the ValueAnimator for it.
 */
package app.popup;

import android.animation.ValueAnimator;

/** One state of a state-list animator: the state set and its animator. */
public class AnimatorState {
    public int[] states;
    public ValueAnimator animator;
}
