/*
 * Immutable pair with a String key; the value may be any object, including null.
 */
package app.basics;

import java.util.AbstractMap;

/** A key and its value, as bundleOf takes them. */
public class KeyValue extends AbstractMap.SimpleImmutableEntry<String, Object> {

    public KeyValue(String key, Object value) {
        super(key, value);
    }
}
