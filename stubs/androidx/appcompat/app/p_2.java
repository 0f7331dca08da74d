package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

/**
 * Stands in for a library internal: AppCompat's back-invoked callback of the delegate under its
 * shrunk name.
 */
public interface p_2 extends OnBackInvokedCallback {
}
