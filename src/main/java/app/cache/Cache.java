/*
 * One shared DEFAULT instance. The class holds no state, so all instances behave alike.
 */
package app.cache;

/** A cache setting; DEFAULT is the shared one. */
public final class Cache {
    public static final Cache DEFAULT = new Cache();
}
