/*
 * Pairs an event payload with a mutable metadata map. toBuilder starts an EventBuilder from the
 * payload and copies every metadata entry into it.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

import com.google.android.datatransport.runtime.standin.EventBuilder;

/** One stored event: its payload and metadata. */
public class EventRecord {
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public EventRecord(byte[] payload) {
        this.payload = payload;
    }

    /**
     * The payload array reference is passed to the builder, and no copy is made here.
     */
    public EventBuilder toBuilder() {
        EventBuilder builder = new EventBuilder(payload);
        builder.metadata.putAll(metadata);
        return builder;
    }
}
