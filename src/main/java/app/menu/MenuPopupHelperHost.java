/*
 * Holds the Handler that the popup's posts go through and a raw list of its shown popups, which
 * starts empty.
 */
package app.menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** A cascading menu popup: its handler and its shown popups. */
public class MenuPopupHelperHost {
    public final Handler handler;
    public final List items = new ArrayList();

    public MenuPopupHelperHost(Handler handler) {
        this.handler = handler;
    }
}
