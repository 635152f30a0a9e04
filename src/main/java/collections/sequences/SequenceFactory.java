package collections.sequences;

import java.util.Iterator;

public class SequenceFactory {

    /** The iterator's values as a sequence that can be walked only once. */
    public static <T> Sequence<T> fromIterator(Iterator<T> iterator) {
        // An array so the lambda can flip the flag; a second iterator() call throws rather than
        // return a spent iterator.
        boolean[] used = {false};
        return () -> {
            if (used[0]) throw new IllegalStateException("This sequence can be consumed only once.");
            used[0] = true;
            return iterator;
        };
    }
}
