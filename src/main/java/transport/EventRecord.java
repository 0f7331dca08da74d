package transport;

import java.util.HashMap;
import java.util.Map;

/** One stored event: its payload and metadata. */
public class EventRecord {
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public EventRecord(byte[] payload) {
        this.payload = payload;
    }

    public androidx.appcompat.widget.x_2 toBuilder() {
        androidx.appcompat.widget.x_2 builder = new androidx.appcompat.widget.x_2(payload);
        builder.metadata.putAll(metadata);
        return builder;
    }
}
