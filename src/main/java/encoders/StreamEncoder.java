package encoders;

import java.io.IOException;
import java.io.Writer;

/** Writes an object to a stream. */
public interface StreamEncoder {
    /**
     * Writes obj to writer; an IOException from the writer passes on to the caller.
     */
    void encode(Object obj, Writer writer) throws IOException;
}
