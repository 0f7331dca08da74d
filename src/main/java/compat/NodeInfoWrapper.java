/*
 * Adds no state or behavior to AccessibilityNodeInfoCompat; the constructor only passes the
 * platform node up.
 */
package compat;

import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility node handed out for a virtual view. */
public class NodeInfoWrapper extends AccessibilityNodeInfoCompat {

    public NodeInfoWrapper(AccessibilityNodeInfo platformInfo) {
        super(platformInfo);
    }
}
