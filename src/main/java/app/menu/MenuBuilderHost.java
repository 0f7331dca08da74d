/*
 * Receives the item clicks and change notices of a MenuBuilder.
 */
package app.menu;

import android.view.MenuItem;

public interface MenuBuilderHost {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuChanged(MenuBuilder menu);
}
