/*
 * Adds nothing to AccessibilityNodeProviderCompat; the constructor only passes the TaggedWrapper
 * delegate up.
 */
package compat;

import app.files.TaggedWrapper;

/** The node provider below API 26, which has no extra data to add. */
public final class LegacyNodeProvider extends AccessibilityNodeProviderCompat {

    public LegacyNodeProvider(TaggedWrapper delegate) {
        super(delegate);
    }
}
