package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * Play services (not a dependency): a service client; f its lock, m its connection state (4
 * connected, 5 disconnected by a dead binder), j the bound service.
 */
public class BaseGmsClient {
    public final Object f = new Object();
    public int m = 1;
    public IInterface j;

    public boolean isConnected() {
        synchronized (f) {
            return m == 4;
        }
    }
}
