package transport;

/** Schedules the upload of waiting events. */
public interface WorkScheduler {
}
