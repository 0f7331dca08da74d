/*
 * Keeps the inputs for building backend contexts: the Context, a wall clock and a monotonic clock.
 * The two clocks are typed by two different interfaces that share the same getTime shape.
 */
package transport;

import android.content.Context;

import timing.ClockSource;

/** Makes the transport's backend contexts from the application context and two clocks. */
public class ContextFactory {
    public final Context context;
    public final ClockSource wallClock;
    public final TimeSource monotonicClock;

    public ContextFactory(Context context, ClockSource wallClock, TimeSource monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
