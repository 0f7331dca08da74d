/*
 * Wraps a result code and payload so that FileInfoController.postCallback can run them on its
 * executor, handing both to the owner's target cast as InstallResultCallback.
 */
package app.files;

import java.io.Serializable;

// Generic callback runnable
public final class CallbackRunnable implements Runnable {

    public final FileInfoController owner;
    public final int code;
    public final Serializable payload;

    public CallbackRunnable(FileInfoController owner, int code, Serializable payload) {
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ((InstallResultCallback) this.owner.target).onResult(this.code, this.payload);
    }
}
