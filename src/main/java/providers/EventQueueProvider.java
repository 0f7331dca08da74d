/*
 * One abstract method; implementations decide which queue get returns.
 */
package providers;

/** Provides the event queue. */
public interface EventQueueProvider {

    Object get();
}
