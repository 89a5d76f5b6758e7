package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * A lookahead buffered reader which returns string lines split by \r\n or \n.
 */
public final class LineReader implements Closeable {

    public final InputStream stream;
    public final Charset charset;

    public byte[] buffer;

    /** Position in buffer */
    public int pos;
    /** Number of valid bytes in buffer */
    public int limit;

    private final static int BUFFER_SIZE = 8192;

    /**
     * Only UTF-8 is accepted. A null charset throws a NullPointerException, and any other charset
     * throws an IllegalArgumentException. A null buffer later means the reader is closed.
     */
    public LineReader(FileInputStream fileInputStream, Charset charset) {
        if (charset == null) {
            throw null;
        }

        if (!charset.equals(Charsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = fileInputStream;
        this.charset = charset;
        this.buffer = new byte[BUFFER_SIZE];
    }

    /**
     * Returns the next line in the file. Recognizes line terminators
     * {@code "\n"} and {@code "\r\n"}.
     * Line terminators are not included into the returned {@code String}.
     *
     * @return the next line from the input
     * @throws java.io.IOException for underlying {@code InputStream} errors or when the reader is closed
     * @throws EOFException for the end of source stream
     */
    public String readLine() throws IOException {
        // Locks on the stream, as close does, so buffer, pos and limit never change while a line
        // is being read.
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if we are at the end of the buffered data.
            if (pos >= this.limit /*end*/) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != this.limit /*end*/; ++i) {
                if (this.buffer[i] == '\n' /*newline*/) {
                    // A CR is stripped only when it sits just before the LF in this chunk. The i
                    // != pos check keeps it from reading before the line start.
                    int lineEnd = (i != pos && this.buffer[i - 1] == '\r' /*cr*/) ? i - 1 : i;
                    String res = new String(this.buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // A CR that ended one chunk is copied into out before its LF arrives in the
                    // next chunk, so it is dropped here.
                    int length = (count > 0 && buf[count - 1] == '\r' /*cr*/) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            // Each pass appends all remaining bytes and refills. A final line with no LF ends in
            // EOFException, and its bytes are lost.
            while (true) {
                out.write(this.buffer, pos, this.limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                this.limit = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != this.limit /*end*/; ++i) {
                    if (this.buffer[i] == '\n' /*newline*/) {
                        // When i equals pos, the LF opens the new chunk and nothing is left to
                        // copy.
                        if (i != pos) {
                            out.write(this.buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Closes this reader. This implementation closes the underlying stream.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    /**
     * Fills the internal buffer with data from the underlying stream.
     * @throws IOException for underlying {@code InputStream} errors
     * @throws EOFException for the end of source stream
     */
    private void fillBuffer() throws IOException {
        // Reads always restart at index 0, so any unread bytes must be copied out before this
        // call.
        int capacity = this.buffer.length;
        int result = this.stream.read(this.buffer, 0, capacity);
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = result;
    }
}
