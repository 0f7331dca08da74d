/*
 * emit takes one value plus the continuation to resume if it suspends.
 */
package app.flow;

import app.coroutines.ResumeHandle;

/** Collects the values of a flow; may suspend. */
public interface ValueCollector {

    Object emit(Object value, ResumeHandle continuation);
}
