package androidx.appcompat.widget.standin;

import app.menu.MenuBuilder;
import app.menu.MenuPresenterHost;

/**
 * Stands in for androidx.appcompat.widget.ActionMenuPresenter's private state: menu its menu,
 * callback the outer callback, openSubMenuId the id of the opened sub menu's item.
 */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public MenuPresenterHost callback;
    public int openSubMenuId;
}
