package androidx.appcompat.app;

/**
 * Stands in for a library internal: a special effect's completion signal under its shrunk name;
 * d() and i() mark it complete.
 */
public class t_2 {
    public boolean completed;

    public void d() {
        completed = true;
    }

    public void i() {
        completed = true;
    }
}
