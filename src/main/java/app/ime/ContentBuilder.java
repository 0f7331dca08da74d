/*
 * The setters collect the Uri, flags and extras; build2 returns the finished ContentPayload.
 */
package app.ime;

import android.net.Uri;
import android.os.Bundle;

/** Builds a content payload (core's ContentInfoCompat.Builder). */
public interface ContentBuilder {
    void setContentUri(Uri contentUri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ContentPayload build2();
}
