/*
 * Supplies a time reading as a long; each implementation decides its unit and origin.
 */
package timing;

/** A clock. */
public interface ClockSource {

    long getTime();
}
