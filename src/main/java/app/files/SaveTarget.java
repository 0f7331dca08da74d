package app.files;

import android.content.Context;
import android.net.Uri;

/**
 * The document that save as created in the chosen folder.
 */
public class SaveTarget {
    public final Context context;
    public final Uri uri;

    public SaveTarget(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
