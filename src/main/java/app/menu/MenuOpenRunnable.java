/*
 * When run, closes the menu of the next popup entry; when there is no next entry it does nothing.
 */
package app.menu;

import app.ui.dispatch.MultiListener;

/**
 * The delayed hover of a cascading menu: the popup after the hovered one closes.
 */
public class MenuOpenRunnable implements Runnable {
    public final MultiListener listener;
    public final PopupEntry next;
    public final MenuItemSink item;
    public final MenuBuilder menu;

    public MenuOpenRunnable(MultiListener listener, PopupEntry next, MenuItemSink item, MenuBuilder menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            // The argument false asks not to close every menu in the cascade.
            next.menu.close(false);
        }
    }
}
