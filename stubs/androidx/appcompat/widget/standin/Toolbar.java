package androidx.appcompat.widget.standin;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for androidx.appcompat.widget.Toolbar's private state that the copied menu code
 * reads: menuHostHelper the menu host helper (menuProviders its menu providers),
 * onMenuItemClickListener the menu item click listener.
 */
public class Toolbar {
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    public androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuItemClickListener;

    public static class MenuHostHelper {
        public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    }
}
