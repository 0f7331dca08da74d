/*
 * Identifies where and how events go: a backend name, extra bytes and an EventPriority, all fixed
 * at construction.
 */
package transport;

import priority.EventPriority;

public class TransportKey {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportKey(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
