/*
 * Bundles the output stream, two raw encoder maps and a fallback encoder into final fields. The
 * constructor stores the given references without checks, so the maps stay shared with whoever
 * passed them.
 */
package streams;

import java.io.OutputStream;
import java.util.Map;

import fallbacks.FallbackEncoder;

/** The stream and the encoder registrations an encoder writes through. */
public class StreamEncoderContext {
    public final OutputStream stream;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final FallbackEncoder fallback;

    public StreamEncoderContext(OutputStream stream, Map objectEncoders, Map valueEncoders, FallbackEncoder fallback) {
        this.stream = stream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
    }
}
