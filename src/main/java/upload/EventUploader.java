/*
 * Holds the event store and the metrics store, both typed as Object, so users must cast them.
 */
package upload;

/** The uploader's stores: events and drop metrics. */
public class EventUploader {
    public final Object eventStore;
    public final Object metricsStore;

    public EventUploader(Object eventStore, Object metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
