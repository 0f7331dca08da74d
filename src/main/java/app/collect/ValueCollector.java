/*
 * Callback contract that receives one emitted value together with the Resumption to continue with,
 * and returns an Object result.
 */
package app.collect;

import app.resume.Resumption;

public interface ValueCollector {
    Object emit(Object value, Resumption resumption);
}
