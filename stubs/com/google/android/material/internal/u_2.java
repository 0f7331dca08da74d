package com.google.android.material.internal;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stands in for Material's NavigationMenuPresenter internals: f the menu adapter, d the menu
 * (q performs an item's action), m(update) refreshes the presenter.
 */
public abstract class u_2 {
    public m_2 f;
    public Menu d;

    public abstract void m(boolean cleared);

    public interface Menu {
        boolean q(MenuItemImpl item, Object presenter, int flags);
    }
}
