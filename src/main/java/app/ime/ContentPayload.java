/*
 * A thin wrapper: each getter forwards to the matching method of the ContentSource given at
 * construction, so the payload holds no values of its own.
 */
package app.ime;

import android.content.ClipData;

/** A built content payload; its source answers the reads. */
public class ContentPayload {
    public final ContentSource source;

    public ContentPayload(ContentSource source) {
        this.source = source;
    }

    public ClipData getClip() {
        return source.getClip2();
    }

    public int getSource() {
        return source.getSource2();
    }

    public int getFlags() {
        return source.getFlags2();
    }
}
