/*
 * One abstract method; each implementation decides what get returns.
 */
package inject;

/** Provides an instance. */
public interface InstanceProvider {

    Object get();
}
