package metrics;

/** The metrics value that ItemHelper.encode writes. */
public class MetricsPayload {
}
