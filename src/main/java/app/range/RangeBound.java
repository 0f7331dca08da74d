/*
 * An immutable int endpoint whose toString is just the number; for example, 5 prints as 5.
 */
package app.range;

/** One end of a range. */
public class RangeBound {
    public final int value;

    public RangeBound(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
