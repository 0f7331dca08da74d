package com.google.android.material.internal;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stands in for Material's NavigationMenuAdapter internals: e blocks updates, m(item) sets the
 * checked item.
 */
public abstract class m_2 {
    public boolean e;

    public abstract void m(MenuItemImpl item);
}
