/*
 * Converts a one-based result code to a zero-based ordinal: code 3 gives 2.
 */
package util;

/**
 * The tools' result codes start at 1: code c stands for the ordinal c - 1.
 */
public final class EnumOrdinal {
    private EnumOrdinal() {
    }

    public static int of(int code) {
        return code - 1;
    }
}
