/*
 * Holds two resource ids and never changes; the constructor's icon argument is stored as id, so an
 * entry's action is known by its icon.
 */
package com.velvera.evvavo.data;

/**
 * One entry of an action sheet: its title string and its icon drawable. The icon id also names
 * the action, so id holds it.
 */
public final class MenuItemData {
    public final int title;
    public final int id;

    public MenuItemData(int title, int icon) {
        this.title = title;
        this.id = icon;
    }
}
