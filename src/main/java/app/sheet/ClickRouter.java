/*
 * Each click casts target to a Dialog and dismisses it, since kind 2 and every other kind share
 * the one branch.
 */
package app.sheet;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler of a sheet's views. Kind 2: the back arrow of the scan-mode choice closes the
 * dialog and leaves the mode as it is.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickRouter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // target must be a Dialog for any kind, or the cast throws ClassCastException.
        switch (kind) {
            case 2:
            default:
                ((Dialog) target).dismiss();
        }
    }
}
