/*
 * An androidx MenuBuilder created from the context that also keeps the MenuModel it was made for.
 */
package app.menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A framework Menu for an AppCompat menu model. */
public class MenuWrapper extends MenuBuilder {
    public final MenuModel model;

    public MenuWrapper(Context context, MenuModel model) {
        super(context);
        this.model = model;
    }
}
