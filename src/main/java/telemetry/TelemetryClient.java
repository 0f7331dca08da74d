package telemetry;

import api.ApiClient;

import com.google.android.gms.common.internal.BaseGmsClient;

/** The client of the telemetry logging service. */
public class TelemetryClient extends BaseGmsClient implements ApiClient {
}
