/*
 * Groups three unrelated one-line platform calls: looking up a notification channel by a fixed id,
 * creating a bitmap with an explicit colour space, and setting a view's focusable mode from an
 * int.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.view.View;

public final class BitmapNotificationViewHelper {

    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // The manager returns null while no channel with this id has been registered.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static Bitmap createBitmapWithColorSpace(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // The leading null is the DisplayMetrics argument, so the bitmap takes no density from a
        // display.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void setFocusableFlag(int focusable, View view) {
        view.setFocusable(focusable);
    }
}
