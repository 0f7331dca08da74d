/*
 * Exposes a payload's clip, source and flags, plus a platform ContentInfo form.
 */
package app.ime;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read side of a content payload (core's ContentInfoCompat). */
public interface ContentSource {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getSource2();

    int getFlags2();
}
