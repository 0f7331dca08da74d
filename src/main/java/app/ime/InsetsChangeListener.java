/*
 * Watches which inset types a WindowInsetsController can control and raises the shared
 * AtomicBoolean when that set includes the IME.
 */
package app.ime;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets the flag once the keyboard's insets become controllable. */
public final class InsetsChangeListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean flag;

    public InsetsChangeListener(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override
    public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // Only a set IME bit changes the flag; nothing here clears it, so once true it stays true.
        if ((typeMask & WindowInsets.Type.ime()) != 0) {
            flag.set(true);
        }
    }
}
