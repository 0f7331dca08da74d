package com.google.android.datatransport.runtime.standin;

import java.util.HashMap;
import java.util.Map;

import transport.EventRecord;

/**
 * Stands in for a library internal: the transport runtime's EventInternal.Builder;
 * addMetadata(name, value) adds metadata, build() builds.
 */
public class EventBuilder {
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public EventBuilder(byte[] payload) {
        this.payload = payload;
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /**
     * Checks no required fields, unlike the library's builder, which throws when one is unset.
     */
    public EventRecord build() {
        EventRecord record = new EventRecord(payload);
        record.metadata.putAll(metadata);
        return record;
    }
}
