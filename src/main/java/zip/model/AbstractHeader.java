/*
 * Holds the extra records, the parsed AES record and the encryption method for either header kind.
 */
package zip.model;

import java.util.List;

/** Fields shared by the local and central directory headers. */
public abstract class AbstractHeader {
    public List extraRecords;
    public AesExtraRecord aesRecord;
    public int encryptionMethod;
}
