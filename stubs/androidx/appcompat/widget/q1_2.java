package androidx.appcompat.widget;

/**
 * Stands in for a library internal under its shrunk name: Toolbar's menu item click listener.
 */
public interface q1_2 {
}
