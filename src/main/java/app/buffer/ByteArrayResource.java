package app.buffer;

import androidx.compose.ui.text.style.o_2;

import app.resource.DataResource;

/**
 * Resource over a byte array whose size is the array length in bytes.
 */
public final class ByteArrayResource implements DataResource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        o_2.h(data);
        this.data = data;
    }

    @Override // app.resource.DataResource
    public final Class<byte[]> getDataClass() {
        return byte[].class;
    }
    /**
     * Nothing to release; get keeps returning the same array afterwards.
     */
    @Override // app.resource.DataResource
    public final void recycle() {}
    @Override // app.resource.DataResource
    public final Object get() {
        // Returns the stored array itself, so writes by a caller change this resource's data.
        return this.data;
    }
    @Override // app.resource.DataResource
    public final int getSize() {
        return this.data.length;
    }
}
