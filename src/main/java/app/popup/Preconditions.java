/*
 * checkNotNull returns its argument when it is non-null; otherwise it throws a
 * NullPointerException whose message is String.valueOf(errorMessage), so a null message reads
 * "null".
 */
package app.popup;

/** Argument checks. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
