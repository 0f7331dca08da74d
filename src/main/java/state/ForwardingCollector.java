/*
 * emit passes the value and continuation straight to downstream and returns its result unchanged,
 * so whatever downstream returns reaches the caller as is.
 */
package state;

import coroutine.ResumeHandle;
import flow.ValueCollector;

/** Kind 0: hands each store state on to the collector. */
public class ForwardingCollector implements ValueCollector {
    public final int kind;
    public final ValueCollector downstream;

    public ForwardingCollector(int kind, ValueCollector downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        return downstream.emit(value, continuation);
    }
}
