package androidx.appcompat.app;

import android.os.LocaleList;

/**
 * Stands in for a library internal: AppCompatDelegate's locale list helper under its shrunk
 * name; a(tags) parses comma-separated language tags.
 */
public class i_2 {
    public static LocaleList a(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
