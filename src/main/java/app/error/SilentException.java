/*
 * A throwable that carries only a message and never records a stack trace.
 */
package app.error;

public final class SilentException extends Throwable {
    public SilentException(String msg) {
        super(msg);
    }

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
