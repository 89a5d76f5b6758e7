package com.alsabex.instrumentation;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * {@link BatchReader} iterates over a stored batch of elements and can hand out
 * the first of them at once as an unmodifiable list.
 * </p>
 */
public abstract class BatchReader<T> implements Iterable<T>, Closeable {
    /** Converts elements to and from their stored byte form. */
    public interface Codec<T> {
        void encode(RecordReader.Sink sink, T element) throws IOException;
        T decode(byte[] buffer) throws IOException;
    }

    public final List<T> take(int max) throws IOException {
        // Bounded by the number of elements held in the backing store.
        final StoredBatchReader reader = (StoredBatchReader) this;
        // A negative max makes capacity negative, and the ArrayList constructor then throws.
        final int capacity = Math.min(max, reader.store.elementCount);
        final List<T> result = new ArrayList<>(capacity);
        final Iterator<T> iterator = iterator();

        int i = 0;
        // The iterator must yield at least capacity elements, or next throws
        // NoSuchElementException.
        while (i < capacity) {
            result.add(iterator.next());
            i++;
        }
        return Collections.unmodifiableList(result);
    }
}
