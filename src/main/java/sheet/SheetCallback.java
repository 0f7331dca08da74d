/*
 * Base for sheet callbacks: subclasses must handle slides and state changes, while layout changes
 * default to doing nothing.
 */
package sheet;

import android.view.View;

public abstract class SheetCallback {
    public abstract void onSlide(View view);
    public abstract void onStateChanged(int newState, View view);
    public void onLayoutChanged(View view) {
    }
}
