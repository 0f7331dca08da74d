package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for datatransport's TransportBackendDiscovery (not a dependency of this build): the
 * service whose metadata lists the transport backends; it binds to nothing.
 */
public class TransportBackendDiscovery extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
