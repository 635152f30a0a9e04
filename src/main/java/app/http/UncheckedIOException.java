/*
 * Carries an IOException through code that cannot throw checked exceptions; getIOException returns
 * the wrapped cause.
 */
package app.http;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class UncheckedIOException extends RuntimeException {
    public UncheckedIOException(IOException cause) {
        super(cause);
    }

    public IOException getIOException() {
        return (IOException) getCause();
    }
}
