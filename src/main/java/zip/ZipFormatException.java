/*
 * As an IOException it reaches any handler for I/O failures; the two-argument constructor keeps
 * the underlying cause.
 */
package zip;

import java.io.IOException;

/** A malformed ZIP archive, as reported by the header reader in ItemHelper. */
public class ZipFormatException extends IOException {

    public ZipFormatException(String message) {
        super(message);
    }

    public ZipFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
