/*
 * Holds format constants; the private constructor keeps the class from being instantiated.
 */
package zip.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Constants of the ZIP format. */
public final class ZipConstants {
    /** The charset of the archive comment when the read options name none. */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private ZipConstants() {
    }
}
