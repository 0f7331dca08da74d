package androidx.appcompat.widget.standin;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Stands in for a library internal: Toolbar's item click listener on its ActionMenuView; toolbar
 * is the toolbar. The copied menu code reads the toolbar and handles the click itself, so
 * onMenuItemClick is left abstract.
 */
public abstract class ToolbarMenuViewClickListener implements ActionMenuView.OnMenuItemClickListener {
    public final Toolbar toolbar;

    public ToolbarMenuViewClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
