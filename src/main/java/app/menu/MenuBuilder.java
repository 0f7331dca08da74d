/*
 * Records only whether close was called; getRootMenu returns this menu, and submenus override it
 * to reach their root.
 */
package app.menu;

/** A menu of the copied AppCompat menu code. */
public class MenuBuilder {
    public boolean closed;

    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        closed = true;
    }
}
