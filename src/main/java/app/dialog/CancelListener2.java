package app.dialog;

/**
 * The negative button's action of a MessageDialog.
 */
public interface CancelListener2 extends PositiveAction {
    default void onCancel() {
        onAction();
    }
}
