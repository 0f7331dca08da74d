/*
 * One no-argument execute returning Object; the caller casts the result.
 */
package guard;

/** A unit of work run inside a store's guard. */
public interface GuardedTask {
    Object execute();
}
