package app.dialog;

/**
 * A MessageDialog action that also serves as the negative button's action.
 */
public interface NegativeAction extends CancelAction {
}
