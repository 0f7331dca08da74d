/*
 * Hands the remote IBinder to BaseProxy together with the interface descriptor of the client
 * telemetry service.
 */
package telemetry;

import android.os.IBinder;

import binder.BaseProxy;

/** The telemetry logging service's proxy. */
public class TelemetryServiceProxy extends BaseProxy {
    public TelemetryServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
