package androidx.appcompat.widget.standin;

import androidx.appcompat.widget.q1_2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for androidx.appcompat.widget.Toolbar's private state that the copied menu code
 * reads: H the menu host helper (c its menu providers), J the menu item click listener.
 */
public class Toolbar {
    public final MenuHost H = new MenuHost();
    public q1_2 J;

    public static class MenuHost {
        public final CopyOnWriteArrayList c = new CopyOnWriteArrayList();
    }
}
