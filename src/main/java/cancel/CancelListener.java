/*
 * A single-method callback; implementers stop their running animator when it is called.
 */
package cancel;

/** Cancels a running animator of a fragment transition. */
public interface CancelListener {
    void cancelAnimator();
}
