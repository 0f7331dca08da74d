/*
 * One abstract method; implementations hold the kept value.
 */
package lazy;

/** A value made on the first get and kept. */
public interface LazyValue {

    Object get();
}
