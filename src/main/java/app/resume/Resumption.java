package app.resume;

/** The continuation a suspended emit resumes. */
public interface Resumption {
}
