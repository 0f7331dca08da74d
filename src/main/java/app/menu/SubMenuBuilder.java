/*
 * A MenuBuilder with a parent; getRootMenu climbs the parents until a plain MenuBuilder answers
 * with itself.
 */
package app.menu;

/** A sub menu: parentMenu is its parent menu, item the item that opens it. */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public Item item;

    public SubMenuBuilder(MenuBuilder parent, Item item) {
        this.parentMenu = parent;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Recursive: a submenu two levels deep asks its parent, which asks the root, which returns
        // itself.
        return parentMenu.getRootMenu();
    }

    public static class Item {
        public int itemId;
    }
}
