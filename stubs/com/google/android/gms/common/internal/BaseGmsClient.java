package com.google.android.gms.common.internal;

import android.os.IInterface;

/**
 * Play services (not a dependency): a service client; lock its lock, connectState its connection
 * state (4 connected, 5 disconnected by a dead binder), service the bound service.
 */
public class BaseGmsClient {
    public final Object lock = new Object();
    public int connectState = 1;
    public IInterface service;

    public boolean isConnected() {
        synchronized (lock) {
            return connectState == 4;
        }
    }
}
