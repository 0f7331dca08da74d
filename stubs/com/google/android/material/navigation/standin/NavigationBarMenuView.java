package com.google.android.material.navigation.standin;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Stands in for com.google.android.material.navigation.NavigationBarMenuView's private state
 * that the copied item click handler reads: menu the menu (performItemAction performs an
 * item's action), presenter the presenter.
 */
public class NavigationBarMenuView {
    /**
     * In Material, menu is a MenuBuilder and presenter a NavigationBarPresenter.
     */
    public Menu menu;
    public Object presenter;

    public interface Menu {
        boolean performItemAction(MenuItemImpl item, Object presenter, int flags);
    }
}
