package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.Map;

import transport.EventRecord;

/**
 * Stands in for a library internal: the transport runtime's EventInternal.Builder under its
 * shrunk name; a(name, value) adds metadata, c() builds.
 */
public class x_2 {
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public x_2(byte[] payload) {
        this.payload = payload;
    }

    public x_2 a(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventRecord c() {
        EventRecord record = new EventRecord(payload);
        record.metadata.putAll(metadata);
        return record;
    }
}
