package androidx.appcompat.widget;

import androidx.appcompat.widget.standin.Toolbar;

/**
 * Stands in for a library internal under its shrunk name: Toolbar's listener on its
 * ActionMenuView; b is the toolbar.
 */
public class m1_2 implements o_2 {
    public final Toolbar b;

    public m1_2(Toolbar toolbar) {
        this.b = toolbar;
    }
}
