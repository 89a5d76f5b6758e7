/*
 * Wraps a non-null byte array as a Glide Resource: get returns that same array, getSize gives its
 * length in bytes, and recycle releases nothing.
 */
package app.buffer;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }
    @Override
    public final void recycle() {}
    @Override
    public final byte[] get() {
        return this.data;
    }
    @Override
    public final int getSize() {
        return this.data.length;
    }
}
