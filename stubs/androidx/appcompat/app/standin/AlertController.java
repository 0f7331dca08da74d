package androidx.appcompat.app.standin;

import android.os.Handler;
import android.widget.Button;

/**
 * Stands in for androidx.appcompat.app.AlertController (not public), whose private state the
 * copied button handler reads: h the clicked button, x the dialog's handler, b the dialog.
 */
public class AlertController {
    public Button h;
    public Handler x;
    public Object b;
}
