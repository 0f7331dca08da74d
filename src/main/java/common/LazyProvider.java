/*
 * Declares one no-argument get returning Object, so any supplier fits behind it.
 */
package common;

/** A provider of one value, made on the first get. */
public interface LazyProvider {

    Object get();
}
