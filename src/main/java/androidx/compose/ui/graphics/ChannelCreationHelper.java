/*
 * Looks up one notification channel by a fixed id and builds two others, each with its own fixed
 * id and importance level.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelCreationHelper {

    public static NotificationChannel getGcmChannel(NotificationManager notificationManager) {
        // Returns null until a channel with this id is registered, e.g. one built by
        // GcmChannelLayoutHelper.createGcmChannel.
        return notificationManager.getNotificationChannel("GcmIntentService");
    }

    public static NotificationChannel createMessagingChannel(CharSequence charSequence) {
        // Importance 4 here, while the fallback channel below uses 3.
        return new NotificationChannel("MESSAGING_NOTIFICATION_CHANNEL_ID", charSequence, 4);
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        // Same id that BitmapNotificationViewHelper.getFallbackChannel reads back once the channel
        // is registered.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }
}
