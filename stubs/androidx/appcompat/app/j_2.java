package androidx.appcompat.app;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * Stands in for a library internal: AppCompatDelegate's API 33 helper under its shrunk name;
 * a reads and b sets the platform's app locales.
 */
public class j_2 {
    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
