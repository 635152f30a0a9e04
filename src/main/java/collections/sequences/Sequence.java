package collections.sequences;

import java.util.Iterator;

/** Values produced lazily, one pass at a time. */
public interface Sequence<T> {
    /**
     * Whether a second call works depends on the sequence; fromIterator ones throw.
     */
    Iterator<T> iterator();
}
