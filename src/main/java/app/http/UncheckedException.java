/*
 * Wraps any throwable in an unchecked exception, keeping it as the cause.
 */
package app.http;

public final class UncheckedException extends RuntimeException {
    public UncheckedException(Throwable cause) {
        super(cause);
    }
}
