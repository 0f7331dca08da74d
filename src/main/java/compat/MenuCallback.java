/*
 * Both methods receive the same pair, the MenuBuilder and the MenuItemSink item, and return
 * nothing.
 */
package compat;

import app.menu.MenuBuilder;
import app.menu.MenuItemSink;

/** Told when the pointer enters or leaves an item of a menu. */
public interface MenuCallback {
    void onMenuOpen(MenuBuilder menu, MenuItemSink item);

    void onMenuClosing(MenuBuilder menu, MenuItemSink item);
}
