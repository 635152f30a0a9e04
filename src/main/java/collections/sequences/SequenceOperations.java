package collections.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import functions.UnaryFunction;

/** Lazy operations on sequences, and the ones that walk them to a result. */
public class SequenceOperations {

    public static <T> Iterable<T> asIterable(Sequence<T> seq) {
        // Every loop over the Iterable calls seq.iterator() again, so a one-shot sequence fails on
        // its second loop.
        return seq::iterator;
    }

    /** All but the first n values. */
    public static <T> Sequence<T> drop(Sequence<T> seq, int n) {
        // n is checked when drop is called, but skipping waits until iteration starts; n past the
        // end gives an empty sequence.
        if (n < 0) throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        return () -> {
            Iterator<T> iterator = seq.iterator();
            for (int i = 0; i < n && iterator.hasNext(); i++) iterator.next();
            return iterator;
        };
    }

    /** The values that the predicate accepts. */
    public static <T> Sequence<T> filter(Sequence<T> seq, UnaryFunction<? super T, Boolean> predicate) {
        return () -> new Iterator<T>() {
            private final Iterator<T> source = seq.iterator();
            private T next;
            // The ready flag, not a null check, marks a buffered value, so null values pass
            // through and repeated hasNext calls skip nothing.
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && source.hasNext()) {
                    T candidate = source.next();
                    if (predicate.invoke(candidate)) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public T next() {
                if (!hasNext()) throw new NoSuchElementException();
                ready = false;
                return next;
            }
        };
    }

    public static <T> List<T> toList(Sequence<T> seq) {
        List<T> list = new ArrayList<>();
        for (Iterator<T> iterator = seq.iterator(); iterator.hasNext(); ) list.add(iterator.next());
        return list;
    }

    /**
     * Joins the values as text: prefix, the values (through transform when given) between
     * separators, postfix. A limit of 0 or more stops after that many values and appends truncated.
     * Each bit of defaultsMask puts the default in place of an argument, in order: separator ", ",
     * prefix "", postfix "", limit -1, truncated "...", transform none.
     */
    public static <T> String joinToString(Sequence<T> seq, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                          int limit, CharSequence truncated, UnaryFunction<? super T, ? extends CharSequence> transform,
                                          int defaultsMask, Object marker) {
        // Each bit overrides its argument whatever was passed; bit 32 drops transform, so values
        // go through String.valueOf.
        if ((defaultsMask & 1) != 0) separator = ", ";
        if ((defaultsMask & 2) != 0) prefix = "";
        if ((defaultsMask & 4) != 0) postfix = "";
        if ((defaultsMask & 8) != 0) limit = -1;
        if ((defaultsMask & 16) != 0) truncated = "...";
        if ((defaultsMask & 32) != 0) transform = null;
        StringBuilder text = new StringBuilder(prefix);
        int count = 0;
        for (Iterator<T> iterator = seq.iterator(); iterator.hasNext(); ) {
            T value = iterator.next();
            if (++count > 1) text.append(separator);
            // The separator comes before this test, so it also precedes truncated: limit 2 over a,
            // b, c gives "a, b, ...". Limit 0 gives only "..." between prefix and postfix.
            if (limit >= 0 && count > limit) {
                text.append(truncated);
                break;
            }
            text.append(transform != null ? transform.invoke(value) : String.valueOf(value));
        }
        return text.append(postfix).toString();
    }
}
