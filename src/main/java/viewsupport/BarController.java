/*
 * Declares the get and set pair for status-bar lightness; each subclass supplies the mechanism for
 * its API level.
 */
package viewsupport;

/** The status bar's lightness, read and set the way the API level allows. */
public abstract class BarController {

    public abstract void setLightStatusBars(boolean light);

    public abstract boolean isLightStatusBars();
}
