/*
 * One method writes a value into a StreamEncoderContext and may fail with IOException.
 */
package encoders;

import java.io.IOException;

import streams.StreamEncoderContext;

/** Writes a value into an encoder context. */
public interface Encoder {

    void encode(Object value, StreamEncoderContext context) throws IOException;
}
