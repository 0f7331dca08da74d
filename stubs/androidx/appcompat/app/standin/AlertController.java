package androidx.appcompat.app.standin;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Stands in for androidx.appcompat.app.AlertController (not public), whose private state the
 * copied button handler reads: the three buttons, each button's message, the dialog's handler and
 * the dialog.
 */
public class AlertController {
    public Button positiveButton;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;
    public Handler handler;
    public Object dialog;
}
