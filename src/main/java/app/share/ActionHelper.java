/*
 * toSharableUri converts file-scheme Uris through FileProvider with the authority packageName +
 * ".fileprovider"; a null input and non-file Uris come back unchanged.
 */
package app.share;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris other apps can read: a file Uri becomes the app's FileProvider Uri; any other Uri is
 * passed on as it is. Null when the file lies outside the provider's paths.
 */
public final class ActionHelper {

    public static Uri toSharableUri(Context context, Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return uri;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        } catch (IllegalArgumentException e) {
            Log.e("ActionHelper", "toSharableUri: " + e);
            return null;
        }
    }
}
