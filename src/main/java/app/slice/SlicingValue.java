/*
 * Forwards each emitted value and its resumption unchanged to the downstream collector and returns
 * whatever that returns, so a suspension below passes straight up.
 */
package app.slice;

import app.collect.ValueCollector;
import app.resume.Resumption;

/** A collector that hands each value on to the wrapped collector. */
public class SlicingValue implements ValueCollector {
    public final ValueCollector downstream;
    public final Object state;

    public SlicingValue(ValueCollector downstream, Object state) {
        this.downstream = downstream;
        this.state = state;
    }

    @Override
    public Object emit(Object value, Resumption resumption) {
        return downstream.emit(value, resumption);
    }
}
