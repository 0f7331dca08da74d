/*
 * Holds one four-byte version array for each listed platform level, as static constants.
 */
package app.files;

/**
 * The baseline profile version bytes written for each platform level.
 */
public final class KeyHolder {
    /**
     * static final fixes only the reference: every reader shares the same array, and its contents
     * can still be written.
     */
    public static final byte[] forSdk24 = {'0', '0', '1', 0};
    public static final byte[] forSdk26 = {'0', '0', '5', 0};
    public static final byte[] forSdk27 = {'0', '0', '9', 0};
    public static final byte[] forSdk28 = {'0', '1', '0', 0};
    public static final byte[] forSdk31 = {'0', '1', '5', 0};
}
