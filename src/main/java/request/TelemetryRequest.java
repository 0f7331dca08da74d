/*
 * Holds one untyped wrapper reference, set only by the constructor.
 */
package request;

/** A telemetry call's request; wrapper holds the telemetry data. */
public class TelemetryRequest {
    public final Object wrapper;

    public TelemetryRequest(Object wrapper) {
        this.wrapper = wrapper;
    }
}
