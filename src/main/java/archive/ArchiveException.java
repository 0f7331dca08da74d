/*
 * An IOException subclass that only carries a message, so callers catching IOException also catch
 * it.
 */
package archive;

import java.io.IOException;

public class ArchiveException extends IOException {
    public ArchiveException(String message) {
        super(message);
    }
}
