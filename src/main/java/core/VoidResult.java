/*
 * A singleton: the private constructor leaves INSTANCE as the only value, so identity comparison
 * works.
 */
package core;

/** The result of a completed call that returns nothing. */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
