/*
 * Gives the sequence helpers one static entry point, so callers can import a single class. Each
 * method forwards its arguments unchanged, to SequenceFactory for fromIterator and to
 * SequenceOperations for the rest, and returns that result as is. The class holds no state, so
 * calls may come in any order.
 */
package collections.sequences;

import functions.UnaryFunction;

import java.util.Iterator;
import java.util.List;

// Static entry points that delegate to the sequence helpers.
public final class Sequences extends SequenceOperations {
    public static Sequence fromIterator(Iterator iterator) {
        return SequenceFactory.fromIterator(iterator);
    }

    public static Iterable asIterable(Sequence seq) {
        return SequenceOperations.asIterable(seq);
    }

    public static Sequence drop(Sequence seq, int n) {
        return SequenceOperations.drop(seq, n);
    }

    /**
     * All nine arguments pass straight through, so how defaultsMask and marker are read is decided
     * entirely by SequenceOperations.joinToString.
     */
    public static String joinToString(Sequence seq, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction transform, int defaultsMask, Object marker) {
        return SequenceOperations.joinToString(seq, separator, prefix, postfix, limit, truncated, transform, defaultsMask, marker);
    }

    public static Sequence filter(Sequence seq, UnaryFunction predicate) {
        return SequenceOperations.filter(seq, predicate);
    }

    public static List toList(Sequence sequence) {
        return SequenceOperations.toList(sequence);
    }
}
