/*
 * Adds to AbstractHeader the central directory fields of one entry: flags, compression, CRC,
 * sizes, offsets, name and attributes.
 */
package zip.model;

import net.lingala.zip4j.model.enums.CompressionMethod;

/** A central directory file header. */
public class FileHeader extends AbstractHeader {
    public boolean encrypted;
    public boolean dataDescriptorExists;
    public boolean utf8Encoded;
    public byte[] generalPurposeFlag;
    public CompressionMethod compressionMethod;
    public long crc;
    public long lastModifiedTime;
    public long compressedSize;
    public long uncompressedSize;
    public int extraFieldLength;
    public int diskNumberStart;
    public byte[] externalAttributes;
    public long localHeaderOffset;
    public String fileName;
    public boolean directory;
    /**
     * The entry's zip64 extended information, or null while none has been set.
     */
    public Zip64Record zip64Info;
}
