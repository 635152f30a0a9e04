package encoders;

import java.io.IOException;

/** Where a TypeEncoder writes the named fields of its object. */
public interface FieldOutput {
    /**
     * Returns an output, so that several fields can be added in one chain.
     */
    FieldOutput add(String name, Object value) throws IOException;
}
