package zip.util;

import java.nio.charset.Charset;

/** Constants of the ZIP format. */
public final class ZipConstants {
    /** Cp437, the charset of entry names that are not flagged as UTF-8. */
    public static final Charset DEFAULT_CHARSET = Charset.forName("Cp437");

    private ZipConstants() {
    }
}
