/*
 * Builds a notification channel from caller-given id, name and importance, turns on its vibration,
 * and clears the preferred colour space in decode options.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class ChannelVibrationBitmapHelper {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        // The general form of the fixed-id channel builders in the other helpers; nothing is
        // registered until the manager receives it.
        return new NotificationChannel(id, name, importance);
    }

    public static void enableVibrationOn(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // With no preferred colour space, BitmapFactory keeps the colour space found in the
        // source.
        options.inPreferredColorSpace = null;
    }
}
