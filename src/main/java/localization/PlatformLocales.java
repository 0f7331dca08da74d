/*
 * Holds one LocaleList, set once by the constructor.
 */
package localization;

import android.os.LocaleList;

/** A platform locale list. */
public class PlatformLocales {
    public final LocaleList list;

    public PlatformLocales(LocaleList list) {
        this.list = list;
    }
}
