/*
 * A pre-draw listener that returns true, so drawing always proceeds.
 */
package app.evvavo.home;

import android.view.ViewTreeObserver;

public final class AlwaysDrawListener implements ViewTreeObserver.OnPreDrawListener {
    @Override
    public boolean onPreDraw() {
        return true;
    }
}
