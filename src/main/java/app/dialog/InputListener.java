/*
 * onInputReady passes the text to all three handlers in a fixed order. Each handler is a no-op by
 * default, so only the one that is overridden acts.
 */
package app.dialog;

/**
 * Receives the text an InputDialog delivers on OK. Implementers override the one method their
 * prompt needs.
 */
public interface InputListener {
    default void onInputReady(String text) {
        onPasswordEntered(text);
        setCommentText(text);
        goToPage(text);
    }

    default void onPasswordEntered(String password) {
    }

    default void setCommentText(String content) {
    }

    default void goToPage(String text) {
    }
}
