package androidx.appcompat.app;

import collections.SmallSet;

import localization.Locales;

/**
 * Stands in for a library internal: AppCompatDelegate's statics under its shrunk name; h the
 * active delegates (weak references), d the requested app locales, g_3 whether the stored
 * locales were synced.
 */
public class k_2 {
    public static final SmallSet h = new SmallSet();
    public static Locales d;
    public static boolean g_3;
}
