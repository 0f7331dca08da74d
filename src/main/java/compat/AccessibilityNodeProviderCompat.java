/*
 * Adapts a TaggedWrapper to the platform AccessibilityNodeProvider by forwarding node creation,
 * focus lookup and actions to it and unwrapping the returned compat nodes' platformInfo. Text
 * search is not forwarded.
 */
package compat;

import app.files.TaggedWrapper;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderCompat extends AccessibilityNodeProvider {
    public final TaggedWrapper delegate;

    public AccessibilityNodeProviderCompat(TaggedWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null compat node is passed back to the platform as null.
        AccessibilityNodeInfoCompat findTabView = this.delegate.findTabView(virtualViewId);
        if (findTabView == null) {
            return null;
        }
        return findTabView.platformInfo;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String str, int virtualViewId) {
        // Only dereferences the delegate and always returns null, so text search finds nothing
        // here.
        this.delegate.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        // The focus type goes to findTabTitle, and a null result means no focused node.
        AccessibilityNodeInfoCompat findTabTitle = this.delegate.findTabTitle(focus);
        if (findTabTitle == null) {
            return null;
        }
        return findTabTitle.platformInfo;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        // The delegate's result is returned unchanged.
        return this.delegate.performAction(virtualViewId, action, bundle);
    }
}
