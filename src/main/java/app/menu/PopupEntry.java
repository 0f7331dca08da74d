/*
 * Holds the MenuBuilder of one shown popup; the reference is fixed.
 */
package app.menu;

/** A shown cascading menu popup and its menu. */
public class PopupEntry {
    public final MenuBuilder menu;

    public PopupEntry(MenuBuilder menu) {
        this.menu = menu;
    }
}
