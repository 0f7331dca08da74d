/*
 * Static helper only; the private constructor blocks instances.
 */
package enums;

/** Ordinals of a copied enum, numbered from 1. */
public final class EnumValues {

    private EnumValues() {
    }

    /** {1, 2, ..., count}. */
    public static int[] ordinals(int count) {
        // A negative count throws NegativeArraySizeException, and 0 yields an empty array.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
