/*
 * A BaseDialog subclass that only passes its context to the superclass constructor.
 */
package app.dialog;

import android.content.Context;

public final class ChoiceDialog extends BaseDialog {

    public ChoiceDialog(Context context) {
        super(context);
    }
}
