package com.alsabex.instrumentation;

import java.io.ByteArrayOutputStream;

/**
 * A {@link StoredBatchReader} whose file queue its users reach as fileQueue.
 */
public class RecordReader<T> extends StoredBatchReader<T> {

    /** The bytes a codec writes for one element. */
    public static class Sink extends ByteArrayOutputStream {
    }

    public final FileQueue fileQueue;

    public RecordReader(FileQueue fileQueue, Codec<T> codec) {
        super(fileQueue, codec);
        this.fileQueue = fileQueue;
    }
}
