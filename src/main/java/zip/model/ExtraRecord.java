/*
 * A plain data holder with no behaviour of its own.
 */
package zip.model;

/** One record of an extra field: its id, size and data. */
public class ExtraRecord {
    public long headerId;
    public int dataSize;
    public byte[] data;
}
