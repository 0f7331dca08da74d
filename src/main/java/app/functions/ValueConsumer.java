/*
 * A single-method callback over Object, so it fits any value type.
 */
package app.functions;

/**
 * Receives one value; each implementer casts it to the type it works on.
 */
public interface ValueConsumer {
    void accept(Object value);
}
