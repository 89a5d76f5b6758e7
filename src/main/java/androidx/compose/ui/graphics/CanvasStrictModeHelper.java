/*
 * Forwards one call that clips a rectangle out of a canvas and one that adds unbuffered-I/O
 * detection to a StrictMode thread policy builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

public final class CanvasStrictModeHelper {

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        // Changes only the builder; nothing is checked until the built policy is installed.
        builder.detectUnbufferedIo();
    }
}
