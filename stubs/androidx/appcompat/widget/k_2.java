package androidx.appcompat.widget;

import app.menu.MenuBuilder;
import app.menu.MenuPresenterHost;

/**
 * Stands in for a library internal under its shrunk name: ActionMenuPresenter; d its menu, f the
 * outer callback, z the id of the opened sub menu's item.
 */
public class k_2 {
    public MenuBuilder d;
    public MenuPresenterHost f;
    public int z;
}
