/*
 * A plain holder of size, total, offset and disk number.
 */
package zip.model;

/**
 * The zip64 end of central directory record, and the zip64 extended information of an entry
 * (the int constructor).
 */
public class Zip64Record {
    public long size;
    public long total;
    public long offset;
    public int disk;

    public Zip64Record() {
    }

    /**
     * kind is not stored, and both constructors leave every field at zero.
     */
    public Zip64Record(int kind) {
    }
}
