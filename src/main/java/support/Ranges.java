/*
 * Builds an IntSpan that holds the same bounds with end made inclusive: until(2, 5) gives
 * IntSpan(2, 4).
 */
package support;

import ranges.IntSpan;

/** Integer ranges. */
public final class Ranges {

    private Ranges() {
    }

    /** The range from start to end, end excluded. */
    public static IntSpan until(int start, int end) {
        return new IntSpan(start, end - 1);
    }
}
