/*
 * get returns the instance typed only as Object.
 */
package app.inject;

/** Provides an instance. */
public interface Provider {

    Object get();
}
