/*
 * Registered with Choreographer, it forwards each frame time to owner.secondary, which must hold a
 * FrameListener when frames arrive or the cast throws ClassCastException.
 */
package frames;

import android.view.Choreographer;

import animation.FrameListener;
import app.popup.ItemHelper;

/** Passes Choreographer frames to the FrameListener of a kind 19 ItemHelper. */
public class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final ItemHelper owner;

    public FrameCallbackAdapter(ItemHelper owner) {
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        ((FrameListener) owner.secondary).doFrame(frameTimeNanos);
    }
}
