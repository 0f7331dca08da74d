/*
 * The default onCancel sends the negative button to onAction, so one implemented method can serve
 * both buttons.
 */
package app.dialog;

/**
 * The negative button's action of a MessageDialog.
 */
public interface CancelAction extends PositiveAction {
    default void onCancel() {
        onAction();
    }
}
