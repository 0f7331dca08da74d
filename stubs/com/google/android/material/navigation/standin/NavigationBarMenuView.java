package com.google.android.material.navigation.standin;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stands in for com.google.android.material.navigation.NavigationBarMenuView's private state
 * that the copied item click handler reads: F the menu (q performs an item's action), E the
 * presenter.
 */
public class NavigationBarMenuView {
    public Menu F;
    public Object E;

    public interface Menu {
        boolean q(MenuItemImpl item, Object presenter, int flags);
    }
}
