package encoders;

import java.io.IOException;

/** Encodes a value of type T as a single JSON value. */
public interface ScalarEncoder<T> {
    /**
     * Writes value to out as one JSON value; write failures pass on as IOException.
     */
    void encode(T value, ScalarOutput out) throws IOException;
}
