/*
 * Builds one platform InputContentInfo from a content uri, its description and an optional link
 * uri, and keeps it in info.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** core's InputContentInfoCompat on the platform type (API 25). */
public class PlatformInputContent {
    public final InputContentInfo info;

    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
