/*
 * A single mutable static int of flags, starting at 0, shared by the whole process.
 */
package binder;

/** Parcel codec settings of the binder proxies. */
public final class Codec {
    public static int flags = 0;
}
