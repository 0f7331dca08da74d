/*
 * Getters for the content URI, description and link URI, a permission request, and the raw
 * input-content object as Object.
 */
package handlers;

import android.content.ClipDescription;
import android.net.Uri;

/** A content item handed to an input connection. */
public interface ContentInfoSource {

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    Object getInputContentInfo();
}
