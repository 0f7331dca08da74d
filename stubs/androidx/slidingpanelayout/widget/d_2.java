package androidx.slidingpanelayout.widget;

/**
 * Stands in for a library internal: the folding-feature filter under its shrunk name; a(value)
 * gives what passes on downstream.
 */
public class d_2 {

    public Object a(Object value) {
        return value;
    }
}
