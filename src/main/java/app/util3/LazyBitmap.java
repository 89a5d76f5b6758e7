/*
 * Holds a bitmap and an integer size; getBitmap returns the bitmap field as it stands, so it stays
 * null until something assigns it.
 */
package app.util3;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class LazyBitmap {
    public int size = 0;
    public Bitmap bitmap;

    public final Bitmap getBitmap() {
        if (this.bitmap == null) {
            if (!TextUtils.isEmpty(null)) {
                this.bitmap = BitmapFactoryInstrumentation.decodeFile(null);
            }
        }

        return this.bitmap;
    }
}
