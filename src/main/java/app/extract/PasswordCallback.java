/*
 * Returns a password dialog's result to a waiting PdfExtractTask by setting its password (null on
 * cancel) and clearing its waiting flag under the task's monitor, which wakes the thread blocked
 * in extractFile.
 */
package app.extract;

import app.dialog.InputListener;
import app.dialog.DismissCallback;

public final class PasswordCallback implements InputListener, DismissCallback {
    public final PdfExtractTask task;

    public PasswordCallback(PdfExtractTask task) {
        this.task = task;
    }

    @Override public void onCancel() {
        // Null is how extractFile tells a cancel apart from an entered password.
        task.password = null;
        synchronized (task) {
            task.waiting = false;
            task.notify();
        }
    }

    @Override public void onPasswordEntered(String password) {
        task.password = password;
        synchronized (task) {
            task.waiting = false;
            task.notify();
        }
    }
}
