/*
 * Reports the top inset, in pixels, that a bottom sheet needs.
 */
package viewsupport;

/** Insets as a bottom sheet reads them: the top inset, in pixels. */
public interface InsetsSnapshot {
    int getTopInset();
}
