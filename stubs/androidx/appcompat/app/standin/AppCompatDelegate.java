package androidx.appcompat.app.standin;

import collections.SmallSet;

import localization.Locales;

/**
 * Stands in for AppCompatDelegate's private statics: activeDelegates the active delegates (weak
 * references), requestedAppLocales the requested app locales, storedLocalesSynced whether the
 * stored locales were synced.
 */
public class AppCompatDelegate {
    public static final SmallSet activeDelegates = new SmallSet();
    public static Locales requestedAppLocales;
    public static boolean storedLocalesSynced;
}
