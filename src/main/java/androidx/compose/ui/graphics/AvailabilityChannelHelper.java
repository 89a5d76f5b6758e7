/*
 * Creates a notification channel under one fixed id with importance 4, taking only the
 * user-visible name from the caller.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class AvailabilityChannelHelper {

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }
}
