package androidx.fragment.app;

import android.view.ViewGroup;

/**
 * Stands in for a library internal: fragment's DefaultSpecialEffectsController under its shrunk
 * name; a is the container.
 */
public class h {
    public ViewGroup a;
}
