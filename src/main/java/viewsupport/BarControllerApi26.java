/*
 * Adds nothing to LegacyBarController: it passes window and softInput up and inherits the
 * decor-flag reads and writes.
 */
package viewsupport;

import android.view.Window;

import app.files.TaggedWrapper;

/** Status bar lightness from API 26: as below it, through the decor view's flags. */
public class BarControllerApi26 extends LegacyBarController {

    public BarControllerApi26(Window window, TaggedWrapper softInput) {
        super(window, softInput);
    }
}
