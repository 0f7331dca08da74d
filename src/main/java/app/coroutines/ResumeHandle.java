/*
 * Callback contract that resumes a suspended call, with its result passed as a plain Object.
 */
package app.coroutines;

/** The continuation of a suspended call. */
public interface ResumeHandle {

    void resumeWith(Object result);
}
