/*
 * Holds the TimeUnit in which a window's length is expressed.
 */
package timing;

import java.util.concurrent.TimeUnit;

/** A time window measured in unit. */
public class TimeWindow {
    public final TimeUnit unit;

    public TimeWindow(TimeUnit unit) {
        this.unit = unit;
    }
}
