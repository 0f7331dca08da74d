/*
 * Hides and shows the soft keyboard through a WindowInsetsController, taken from insetsController
 * or else from view, and defers to the TaggedWrapper behaviour when neither gives one.
 */
package app.ime;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import app.files.TaggedWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeController extends TaggedWrapper {
    public View view;
    public WindowInsetsController insetsController;

    public ImeController(int kind, Object target) {
        super(kind, target);
    }

    @Override
    public final void hideSoftInput() {
        WindowInsetsController controller = insetsController != null ? insetsController :
                view != null ? view.getWindowInsetsController() : null;
        if (controller == null) {
            super.hideSoftInput();
            return;
        }

        // The flag is read right after the listener is added, so the InputMethodManager fallback
        // is skipped only if the listener set the flag by then.
        AtomicBoolean callbackDone = new AtomicBoolean(false);
        InsetsChangeListener listener =
                new InsetsChangeListener(callbackDone);

        controller.addOnControllableInsetsChangedListener(listener);

        // Fall back to the InputMethodManager unless the listener set the flag
        if (!callbackDone.get() && view != null) {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The listener is removed before hide, so it only affects the check above and not the hide
        // request.
        controller.removeOnControllableInsetsChangedListener(listener);
        controller.hide(WindowInsets.Type.ime());
    }

    @Override
    public final void restoreFocus() {
        // Applies only below API 33 and only when a view is attached.
        if (view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.isActive();
        }

        WindowInsetsController controller = insetsController != null ? insetsController :
                view != null ? view.getWindowInsetsController() : null;
        // If no controller can be found, the keyboard is left to the base restoreFocus below.
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
        super.restoreFocus();
    }
}
