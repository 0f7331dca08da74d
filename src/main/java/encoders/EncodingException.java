/*
 * An IOException subtype, so encode's declared IOException already covers it.
 */
package encoders;

import java.io.IOException;

/** A value that no encoder can write. */
public class EncodingException extends IOException {

    public EncodingException(String message) {
        super(message);
    }
}
