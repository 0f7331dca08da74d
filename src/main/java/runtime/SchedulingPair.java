/*
 * Pairs a WorkScheduler and an EventQueue in final fields so they travel together; neither is
 * checked for null.
 */
package runtime;

import transport.EventQueue;
import transport.WorkScheduler;

/** A work scheduler with the event queue it uploads from. */
public class SchedulingPair {
    public final WorkScheduler scheduler;
    public final EventQueue queue;

    public SchedulingPair(WorkScheduler scheduler, EventQueue queue) {
        this.scheduler = scheduler;
        this.queue = queue;
    }
}
