/*
 * A single sentinel object that means something only through its identity.
 */
package suspension;

/** The marker a suspending call returns when it did not complete yet. */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
