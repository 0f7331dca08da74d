/*
 * Holds the disk number, the entry count, and the record and central directory offsets.
 */
package zip.model;

/** The end of central directory record. */
public class EndOfCentralDirectory {
    public int diskNumber;
    public long totalEntries;
    public long recordOffset;
    public long centralDirectoryOffset;
}
