/*
 * Takes and returns Object, so callers cast the database and the result.
 */
package eventstore;

/** Work on an open database, run in a transaction. */
public interface DatabaseFunction {
    Object apply(Object database);
}
