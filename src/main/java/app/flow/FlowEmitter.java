/*
 * emitValue passes the flow's values to the collector and takes the continuation to resume after a
 * suspension.
 */
package app.flow;

import app.coroutines.ResumeHandle;

/** A flow: hands its values to a collector; may suspend. */
public interface FlowEmitter {

    Object emitValue(ValueCollector collector, ResumeHandle continuation);
}
