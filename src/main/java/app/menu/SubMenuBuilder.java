package app.menu;

/** A sub menu: z is its parent menu, A_3 the item that opens it (a: the item id). */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder z;
    public Item A_3;

    public SubMenuBuilder(MenuBuilder parent, Item item) {
        this.z = parent;
        this.A_3 = item;
    }

    @Override
    public MenuBuilder k() {
        return z.k();
    }

    public static class Item {
        public int a;
    }
}
