package androidx.appcompat.widget;

/**
 * Stands in for a library internal under its shrunk name: ActionMenuView's item click listener.
 */
public interface o_2 {
}
