/*
 * Holds the offset at which the zip64 end of central directory record lies.
 */
package zip.model;

/** The zip64 end of central directory locator. */
public class Zip64Locator {
    public long recordOffset;
}
