/*
 * Static helpers with no shared state.
 */
package support;

import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * String joins of compiled string templates, and zip4j's compression-method lookup.
 */
public final class BitUtil {

    /**
     * Appends to the caller's builder, changing it, and returns all of its content. A builder
     * holding "a", given "b" and "c", returns "abc".
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** "index: " + index + ", size: " + size for concat("index: ", ", size: ", index, size). */
    public static String concat(String first, String second, int firstValue, int secondValue) {
        return first + firstValue + second + secondValue;
    }

    /** The compression method whose ZIP header code is code. */
    public static CompressionMethod toCompressionMethod(int code) {
        // A linear scan over the enum; a code with no match throws IllegalArgumentException naming
        // the code.
        for (CompressionMethod method : CompressionMethod.values()) {
            if (method.getCode() == code) {
                return method;
            }
        }
        throw new IllegalArgumentException("Unknown compression method: " + code);
    }
}
