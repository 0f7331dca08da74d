/*
 * Holds the AES record's version, key strength and compression method, the last typed as Object.
 */
package zip.model;

import net.lingala.zip4j.model.enums.CompressionMethod;

/** The AES extra data record (header id 0x9901) of an entry. */
public class AesExtraRecord {
    public int version;
    public int keyStrength;
    public Object compressionMethod;
}
