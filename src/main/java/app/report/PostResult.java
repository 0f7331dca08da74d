/*
 * An immutable pair of a result code and its data object.
 */
package app.report;

/** A result to post: its code and data. */
public class PostResult {
    public final int code;
    public final Object data;

    public PostResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
