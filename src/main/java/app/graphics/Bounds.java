/*
 * Mutable left, top, right and bottom values; toString lists all four in an Insets{left=..., ...}
 * form.
 */
package app.graphics;

/** Insets on four sides. */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
