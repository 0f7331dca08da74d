/*
 * Takes a byte array with an offset and length, returns an int, and may throw ArchiveException.
 */
package crypto;

import archive.ArchiveException;

public interface Decrypter {
    int decryptData(byte[] data, int offset, int length) throws ArchiveException;
}
