package androidx.window.layout;

import java.util.List;

/**
 * Stands in for a library internal: WindowLayoutInfo under its shrunk name, the display features
 * of a window; equal when the feature lists are equal.
 */
public class A_2 {
    public final List a;

    public A_2(List a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof A_2 && a.equals(((A_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
