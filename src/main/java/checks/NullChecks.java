/*
 * Static guards that throw NullPointerException when the argument is null and return normally
 * otherwise. Each check builds a different message.
 */
package checks;

/**
 * Null checks of Kotlin-compiled code: each throws a NullPointerException naming what was null.
 */
public final class NullChecks {

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            // Example: checkParameter(null, "uri") throws "Parameter specified as non-null is
            // null: uri".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
