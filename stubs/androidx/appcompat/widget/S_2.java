package androidx.appcompat.widget;

/**
 * Stands in for a library internal: the font-loaded callback of AppCompat's text helper under
 * its shrunk name.
 */
public class S_2 {
}
