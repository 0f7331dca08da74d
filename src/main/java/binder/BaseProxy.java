/*
 * Implements IInterface by holding the remote IBinder and its descriptor string. asBinder returns
 * the held binder so the proxy can be passed on.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;

/** A binder proxy: the remote binder and its interface descriptor. */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
