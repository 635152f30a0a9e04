package encoders;

import java.io.IOException;

/** Encodes an object of type T as its named fields. */
public interface TypeEncoder<T> {
    /**
     * Writes the fields of value through out, one add call per field name.
     */
    void encode(T value, FieldOutput out) throws IOException;
}
