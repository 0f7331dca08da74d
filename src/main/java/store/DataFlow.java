/*
 * collect takes a collector and a continuation and returns an untyped result.
 */
package store;

import coroutine.ResumeHandle;
import flow.ValueCollector;

/** A flow of store states. */
public interface DataFlow {
    Object collect(ValueCollector collector, ResumeHandle continuation);
}
