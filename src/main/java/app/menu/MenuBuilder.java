package app.menu;

/** A menu of the copied AppCompat menu code: k() is its root menu, c(all) closes it. */
public class MenuBuilder {
    public boolean closed;

    public MenuBuilder k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
        closed = true;
    }
}
