package fallbacks;

/** The encoder used for values with no registered encoder. */
public class FallbackEncoder {
}
