package androidx.window.layout;

/**
 * Stands in for a library internal: the window layout publisher under its shrunk name; b holds
 * its listener registry (a v_2).
 */
public class t_2 {
    public Object b = new v_2();
}
