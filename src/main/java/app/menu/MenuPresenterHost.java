/*
 * Told when the menu mode changes and when a submenu is selected.
 */
package app.menu;

public interface MenuPresenterHost {
    void onMenuModeChange(MenuBuilder menu, boolean isOverflowMenu);

    boolean onSubMenuSelected(MenuBuilder subMenu);
}
