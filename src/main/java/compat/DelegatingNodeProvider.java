/*
 * Variant of AccessibilityNodeProviderCompat whose addExtraDataToAccessibilityNodeInfo only
 * dereferences the delegate and adds no extra data to the node.
 */
package compat;

import app.files.TaggedWrapper;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class DelegatingNodeProvider extends AccessibilityNodeProviderCompat {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String key, Bundle bundle) {
        this.delegate.getClass();
    }

    public DelegatingNodeProvider(TaggedWrapper taggedWrapper) {
        super(taggedWrapper);
    }
}
