/*
 * True on TIRAMISU, API 33, and every later version; false before it.
 */
package localization;

import android.os.Build;

/** The platform keeps per-app locales from API 33. */
public final class PlatformSupport {
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
