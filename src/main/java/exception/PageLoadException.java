/*
 * A checked exception that keeps the page number in a field and in the message, with the cause
 * attached.
 */
package exception;

/**
 * A page of the document could not be opened.
 */
public class PageLoadException extends Exception {
    public final int page;

    public PageLoadException(int page, Throwable cause) {
        super("Cannot load page " + page, cause);
        this.page = page;
    }
}
