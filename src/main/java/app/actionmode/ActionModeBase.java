package app.actionmode;

/** An AppCompat action mode, as the framework wrapper forwards to it. */
public abstract class ActionModeBase extends androidx.appcompat.view.ActionMode {
}
