/*
 * Equality that tolerates null: equal(null, null) is true and equal(null, "x") is false.
 */
package lang;

public final class NullSafe {
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
