package androidx.appcompat.widget.standin;

import androidx.appcompat.widget.o_2;

import app.menu.MenuBuilderHost;

/**
 * Stands in for androidx.appcompat.widget.ActionMenuView's private state: B its item click
 * listener, w its menu builder callback.
 */
public class ActionMenuView {
    public o_2 B;
    public MenuBuilderHost w;
}
