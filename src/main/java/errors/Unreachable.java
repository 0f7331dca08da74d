/*
 * Static only; create returns an IllegalStateException naming the value and leaves the throw to
 * the caller.
 */
package errors;

/** The error for a branch that cannot be taken. */
public final class Unreachable {

    private Unreachable() {
    }

    public static RuntimeException create(Object value) {
        return new IllegalStateException("Unreachable: " + value);
    }
}
