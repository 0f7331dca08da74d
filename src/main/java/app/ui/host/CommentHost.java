package app.ui.host;

/**
 * The view that shows a document's comments.
 */
public interface CommentHost {
}
