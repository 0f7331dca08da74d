/*
 * emitValue takes a ValueCollector and a continuation and returns an Object.
 */
package flow;

import coroutine.ResumeHandle;

public interface ValueSource {
    Object emitValue(ValueCollector collector, ResumeHandle continuation);
}
