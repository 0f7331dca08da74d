/*
 * emitValue sends the flow's values into the collector; getContext gives the ScopedContext the
 * flow collects in.
 */
package app.source;

import app.collect.ValueCollector;
import app.resume.Resumption;
import app.scope.ScopedContext;

/** A flow: emits its values into a collector. */
public interface ValueSource {
    Object emitValue(ValueCollector collector, Resumption resumption);

    ScopedContext getContext();
}
