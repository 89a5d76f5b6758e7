package com.alsabex.instrumentation;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A {@link BatchReader} over the records of a {@link FileQueue}: elements are encoded to bytes
 * with the codec when added and decoded when read.
 */
public class StoredBatchReader<T> extends BatchReader<T> {

    public final FileQueue store;

    final Codec<T> codec;

    public StoredBatchReader(FileQueue store, Codec<T> codec) {
        this.store = store;
        this.codec = codec;
    }

    public void add(T element) throws IOException {
        RecordReader.Sink sink = new RecordReader.Sink();
        codec.encode(sink, element);
        store.add(sink.toByteArray());
    }

    @Override
    public Iterator<T> iterator() {
        final List<byte[]> records = store.read(store.elementCount);
        return new Iterator<T>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < records.size();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                try {
                    return codec.decode(records.get(index++));
                } catch (IOException e) {
                    throw new IllegalStateException("Unable to decode a stored element", e);
                }
            }
        };
    }

    @Override
    public void close() throws IOException {
        store.close();
    }

    @Override
    public String toString() {
        return "StoredBatchReader{size=" + store.elementCount + "}";
    }
}
