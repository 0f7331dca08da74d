/*
 * Per byte, callers read keyByte, then feed the plain byte to updateKeys to advance the keys.
 */
package cipher;

/** The ZIP standard cipher's keys: keyByte() is the next key byte, updateKeys takes a plain byte. */
public interface KeystreamCipher {
    int keyByte();

    void updateKeys(byte plain);
}
