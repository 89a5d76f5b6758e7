/*
 * Wraps a Bitmap in a BitmapResource. Method a casts the source object to Bitmap and returns a new
 * wrapper around it. Method b returns true for every source and options.
 */
package app.resolve;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapResourceEncoder implements o5.e {

    /**
     * Holder whose get returns the wrapped Bitmap, whose c reports Bitmap.class, and whose getSize
     * returns the value k6.l_2.c gives for that bitmap.
     */
    public final static class BitmapResource implements q5.m_2 {

        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Class<Bitmap> c() {
            return Bitmap.class;
        }

        @Override
        public final Object get() {
            return bitmap;
        }

        @Override
        public final int getSize() {
            return k6.l_2.c(bitmap);
        }

        @Override
        public final void b() {

        }
    }

    @Override
    public final q5.m_2 a(Object source, int outWidth, int outHeight, o5.d_2 options) throws IOException {
       // A source that is not a Bitmap fails here with ClassCastException.
       Bitmap bitmap = (Bitmap) source;
       return new BitmapResource(bitmap);
    }

    @Override
    public final boolean b(Object source, o5.d_2 options) throws IOException {
        return true;
    }

}
