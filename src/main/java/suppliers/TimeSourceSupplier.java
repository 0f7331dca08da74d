/*
 * One abstract method; implementations decide which time source get returns.
 */
package suppliers;

/** Supplies a time source. */
public interface TimeSourceSupplier {

    Object get();
}
