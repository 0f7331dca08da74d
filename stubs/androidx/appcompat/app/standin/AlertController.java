package androidx.appcompat.app.standin;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Stands in for androidx.appcompat.app.AlertController (not public), whose private state the
 * copied button handler reads: h the positive button, the other two buttons, each button's message,
 * x the dialog's handler, b the dialog.
 */
public class AlertController {
    public Button h;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;
    public Handler x;
    public Object b;
}
