/*
 * Small static helpers for int flags and drawing priorities.
 */
package app.util;

/**
 * Flag helpers of the comment drawing code.
 */
public final class BitUtil {

    /** True when bit number bit of value is set. */
    public static boolean hasFlag(int value, int bit) {
        // Bits count from 0. Example: hasFlag(5, 2) is true because 5 is 101 in binary. Java
        // shifts by bit mod 32.
        return (value & (1 << bit)) != 0;
    }

    /**
     * The drawing priority as the comment engine takes it. The conversion was lost with the
     * native engine; the value is passed on unchanged.
     */
    public static int toNativeValue(int priority) {
        return priority;
    }
}
