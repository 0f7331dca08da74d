/*
 * Carries one nullable Charset for decoding entry names.
 */
package zip.model;

import java.nio.charset.Charset;

/** Options for reading an archive: the charset of entry names, or null. */
public class ReadOptions {
    public Charset charset;
}
