/*
 * Static only; isEditable treats any input type other than 0 (none) as editable.
 */
package fonts;

import android.widget.EditText;

/** Text field checks. */
public final class FontLoader {
    private FontLoader() {
    }

    /** Whether the field takes typed input. */
    public static boolean isEditable(EditText editText) {
        return editText.getInputType() != 0;
    }
}
