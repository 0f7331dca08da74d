/*
 * Static guard helpers. One passes fatal errors back out through RxJava. The others validate
 * indexes: they throw IndexOutOfBoundsException with a message naming the bad value, or
 * IllegalArgumentException when the size itself is negative.
 */
package common;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * RxJava's fatal-error check and Guava's index checks.
 */
public final class ActionHelper {

    /** Throws the errors that must never be swallowed (VirtualMachineError, LinkageError). */
    public static void rethrowIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /**
     * Returns the index unchanged so it can be used inline; for example, index 3 with size 3
     * throws "index (3) must be less than size (3)". A negative index is reported before a
     * negative size is checked.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = String.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    public static void checkRangeIndexes(int start, int end, int size) {
        // A range is valid when 0 ≤ start ≤ end ≤ size, so an empty range such as start = end =
        // size passes.
        if (start < 0 || end < start || end > size) {
            String message;
            if (start < 0 || start > size) {
                message = badIndexMessage("start index", start, size);
            } else if (end < 0 || end > size) {
                message = badIndexMessage("end index", end, size);
            } else {
                // Reached only when both indexes lie within 0..size and just their order is wrong;
                // for example, start 4, end 2, size 5.
                message = String.format("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static String badIndexMessage(String desc, int index, int size) {
        // A negative index is reported before the size is checked, so a negative size throws only
        // for an index that is not negative.
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
