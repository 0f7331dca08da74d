/*
 * Holds a single shared zero-length Object array that any caller can use instead of allocating
 * one.
 */
package common;

public final class Constants {

    public static final Object[] EMPTY_ARRAY = new Object[0];
}
