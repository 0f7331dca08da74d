/*
 * Wraps a PlatformLocales. EMPTY is one shared instance, built from the platform's empty
 * LocaleList when the class loads.
 */
package localization;

import android.os.LocaleList;

/** AppCompat's app locale list; EMPTY has no locale. */
public class Locales {
    public static final Locales EMPTY = new Locales(new PlatformLocales(LocaleList.getEmptyLocaleList()));
    public final PlatformLocales wrapped;

    public Locales(PlatformLocales wrapped) {
        this.wrapped = wrapped;
    }
}
