package coroutine;

/** The continuation a suspended call resumes. */
public interface ResumeHandle {
}
