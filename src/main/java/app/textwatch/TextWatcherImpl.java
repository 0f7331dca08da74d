/*
 * A TextWatcher bound to one EditText. It ignores the before-change and on-change callbacks and
 * only invalidates the view after each edit, so the view is redrawn with the new text.
 */
package app.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** The emoji text watcher of an EditText: after each change, the text is drawn again. */
public class TextWatcherImpl implements TextWatcher {
    public final EditText editText;

    public TextWatcherImpl(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the Editable holds the whole change, so the redraw sees the final text.
        editText.invalidate();
    }
}
