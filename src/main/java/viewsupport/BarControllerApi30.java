/*
 * Sets lightness through WindowInsetsController and, when window has been assigned, also through
 * the decor view's legacy flag. Reading consults only the controller.
 */
package viewsupport;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.files.TaggedWrapper;


/** Status bar lightness from API 30, through the window's insets controller. */
public class BarControllerApi30 extends BarController {
    public final WindowInsetsController controller;
    public final TaggedWrapper softInput;
    /**
     * The constructor does not set this, so it stays null until assigned; once set,
     * setLightStatusBars also writes the legacy flag.
     */
    public Window window;

    public BarControllerApi30(WindowInsetsController controller, TaggedWrapper softInput) {
        this.controller = controller;
        this.softInput = softInput;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        if (window != null) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The mask limits the change to APPEARANCE_LIGHT_STATUS_BARS: true sets that bit, false
        // clears it, and other appearance bits stay as they are.
        controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public boolean isLightStatusBars() {
        return (controller.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }
}
