/*
 * Both callbacks are no-ops by default, so implementers override only the ones they need.
 */
package app.dialog;

/**
 * Told when an InputDialog closes: onCancel when no text was delivered, then startScan.
 */
public interface DismissCallback {
    default void onCancel() {
    }

    default void startScan() {
    }
}
