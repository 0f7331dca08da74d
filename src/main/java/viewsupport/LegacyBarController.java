/*
 * Reads and writes status-bar lightness as SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the window's decor
 * view.
 */
package viewsupport;

import android.view.View;
import android.view.Window;

import app.files.TaggedWrapper;


/** Status bar lightness through the decor view's system UI flags. */
public class LegacyBarController extends BarController {
    public final Window window;
    public final TaggedWrapper softInput;

    public LegacyBarController(Window window, TaggedWrapper softInput) {
        this.window = window;
        this.softInput = softInput;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        View decor = window.getDecorView();
        // Read-modify-write keeps every other system UI flag: light ORs the bit in, dark masks it
        // out, and asking for the current state changes nothing.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public boolean isLightStatusBars() {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
