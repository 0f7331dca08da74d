/*
 * Callback contract for work done on each frame; it is given the frame time in nanoseconds.
 */
package animation;

/** Told of each display frame. */
public interface FrameListener {

    void doFrame(long frameTimeNanos);
}
