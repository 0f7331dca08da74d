package com.google.android.material.internal.standin;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stands in for com.google.android.material.internal.NavigationMenuPresenter's package-private
 * state that the copied item click handler reads: adapter the menu adapter, menu the menu
 * (performItemAction performs an item's action), updateMenuView(cleared) refreshes the presenter.
 */
public abstract class NavigationMenuPresenter {
    public NavigationMenuAdapter adapter;
    public Menu menu;

    public abstract void updateMenuView(boolean cleared);

    public interface Menu {
        boolean performItemAction(MenuItemImpl item, Object presenter, int flags);
    }

    /**
     * Stands in for NavigationMenuPresenter.NavigationMenuAdapter: updateSuspended blocks updates,
     * setCheckedItem(item) sets the checked item.
     */
    public abstract static class NavigationMenuAdapter {
        public boolean updateSuspended;

        public abstract void setCheckedItem(MenuItemImpl item);
    }
}
