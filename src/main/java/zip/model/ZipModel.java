/*
 * Collects the parsed end records, the zip64 parts and the central directory, with flags for zip64
 * and split archives.
 */
package zip.model;

import core.MultiHolder;

/** What the header reader found in an archive. */
public class ZipModel {
    public EndOfCentralDirectory endOfCentralDirectory;
    public Zip64Locator zip64Locator;
    public Zip64Record zip64Record;
    public boolean zip64Format;
    public boolean splitArchive;
    public MultiHolder centralDirectory;
}
