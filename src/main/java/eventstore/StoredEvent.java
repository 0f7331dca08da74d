/*
 * Pairs a row id with its event; loadEvents puts the TransportKey in context, and joinIds reads
 * id.
 */
package eventstore;

import transport.EventRecord;

public class StoredEvent {
    public final long id;
    public final Object context;
    public final EventRecord event;

    public StoredEvent(long id, Object context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
