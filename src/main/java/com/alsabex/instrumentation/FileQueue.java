package com.alsabex.instrumentation;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A first-in, first-out queue of byte records kept in one file. Each record is stored as its
 * length followed by its bytes; every change rewrites the file through a temporary file, so the
 * queue survives the process.
 */
public class FileQueue implements Closeable {

    private final File file;

    private final List<byte[]> records = new ArrayList<>();

    /** Number of records held in the queue. */
    public int elementCount;

    FileQueue(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] record = new byte[length];
                    in.readFully(record);
                    records.add(record);
                }
            } catch (EOFException truncated) {
                // A record cut short by a crash during a write is dropped.
            } finally {
                in.close();
            }
        }
        elementCount = records.size();
    }

    public static class Builder {

        private final File file;

        public Builder(File file) {
            this.file = file;
        }

        public FileQueue build() throws IOException {
            return new FileQueue(file);
        }
    }

    public synchronized int getSize() {
        return elementCount;
    }

    public synchronized boolean isEmpty() {
        return elementCount == 0;
    }

    public synchronized void add(byte[] data) throws IOException {
        records.add(data.clone());
        write();
    }

    /** The records from the oldest on, at most max of them. */
    public synchronized List<byte[]> read(int max) {
        return new ArrayList<>(records.subList(0, Math.min(max, records.size())));
    }

    /** Removes the n oldest records. */
    public synchronized void remove(int n) throws IOException {
        if (n < 0) {
            throw new IllegalArgumentException("Cannot remove negative (" + n + ") number of elements.");
        }
        if (n > records.size()) {
            throw new IllegalArgumentException("Cannot remove more elements (" + n + ") than present in queue (" + records.size() + ").");
        }
        records.subList(0, n).clear();
        write();
    }

    public synchronized void clear() throws IOException {
        records.clear();
        write();
    }

    private void write() throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(temp));
        try {
            for (byte[] record : records) {
                out.writeInt(record.length);
                out.write(record);
            }
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Unable to replace " + file);
        }
        elementCount = records.size();
    }

    @Override
    public void close() {
    }
}
