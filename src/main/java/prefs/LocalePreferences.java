/*
 * readLanguageTags opens the record file among the app's private files, parses it as XML and
 * returns the application_locales attribute of the first locales element.
 */
package prefs;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * AppCompat's stored app locales: the language tags of the record file, "" when there are none.
 */
public final class LocalePreferences {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    public static String readLanguageTags(Context context) {
        String tags = "";
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event;
            // Stops at the first locales element even when it lacks the attribute, which leaves
            // "". For example, <locales application_locales="en-US,fr"/> gives "en-US,fr".
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "application_locales");
                    if (value != null) {
                        tags = value;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A missing file and malformed XML are treated alike, as no stored locales.
            return "";
        }
        return tags;
    }
}
