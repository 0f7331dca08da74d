/*
 * The defaults form a chain: onPositive calls onAction, which calls dispatch, which does nothing.
 * Overriding any link in the chain stops the calls below it.
 */
package app.dialog;

/**
 * The positive button's action of a MessageDialog. Implementers override one of the three
 * methods; the others forward to it.
 */
public interface PositiveAction {
    default void onPositive() {
        onAction();
    }

    default void onAction() {
        dispatch();
    }

    default void dispatch() {
    }
}
