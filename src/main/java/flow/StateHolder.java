/*
 * Wraps an AtomicReference for lock-free updates: compareAndSet replaces the value only while it
 * is still the expected object, compared by identity, not equals.
 */
package flow;

import java.util.concurrent.atomic.AtomicReference;

/** A state flow's value cell. */
public class StateHolder {
    public final AtomicReference<Object> value;

    public StateHolder(Object initial) {
        this.value = new AtomicReference<>(initial);
    }

    public Object getValue() {
        return value.get();
    }

    public boolean compareAndSet(Object expected, Object next) {
        return value.compareAndSet(expected, next);
    }
}
