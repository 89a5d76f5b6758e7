/*
 * Turns on a notification channel's light and clears the decoded colour space held in bitmap
 * decode options.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class ChannelLightsOptionsHelper {

    public static void enableLightsOn(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // outColorSpace is written by decoding, so after this call it holds null until the next
        // decode fills it.
        options.outColorSpace = null;
    }
}
