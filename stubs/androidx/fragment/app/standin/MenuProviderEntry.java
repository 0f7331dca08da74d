package androidx.fragment.app.standin;

/**
 * Stands in for a library internal: a menu provider entry of the menu host helper;
 * provider.onMenuItemClick() handles a menu item click.
 */
public class MenuProviderEntry {
    public final Provider provider;

    public MenuProviderEntry(Provider provider) {
        this.provider = provider;
    }

    public interface Provider {
        boolean onMenuItemClick();
    }
}
