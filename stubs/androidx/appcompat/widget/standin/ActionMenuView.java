package androidx.appcompat.widget.standin;

import app.menu.MenuBuilderHost;

/**
 * Stands in for androidx.appcompat.widget.ActionMenuView's private state: onMenuItemClickListener
 * its item click listener, menuBuilderCallback its menu builder callback.
 */
public class ActionMenuView {
    public androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener onMenuItemClickListener;
    public MenuBuilderHost menuBuilderCallback;
}
