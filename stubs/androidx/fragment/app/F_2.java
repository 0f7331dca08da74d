package androidx.fragment.app;

/**
 * Stands in for a library internal under its shrunk name: a menu provider entry of the menu host
 * helper; a.p() handles a menu item click.
 */
public class F_2 {
    public final Provider a;

    public F_2(Provider a) {
        this.a = a;
    }

    public interface Provider {
        boolean p();
    }
}
