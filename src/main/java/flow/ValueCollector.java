/*
 * emit takes a value and a continuation and returns an Object.
 */
package flow;

import coroutine.ResumeHandle;

public interface ValueCollector {
    Object emit(Object value, ResumeHandle continuation);
}
