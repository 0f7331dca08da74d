package androidx.appcompat.widget;

/**
 * Stands in for a library internal: a provider under its shrunk name; get() gives the value it
 * was made with.
 */
public class y1_2 {
    public final Object value;

    public y1_2(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
