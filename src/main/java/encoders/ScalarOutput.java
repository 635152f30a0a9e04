package encoders;

import java.io.IOException;

/** Where a ScalarEncoder writes its single value. */
public interface ScalarOutput {
    /**
     * Returns an output so calls can be chained; a ScalarEncoder writes only one value.
     */
    ScalarOutput writeString(String value) throws IOException;

    ScalarOutput writeBoolean(boolean value) throws IOException;
}
