/*
 * Builds a notification channel under a fixed id and sets the justification mode on a StaticLayout
 * builder.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.text.StaticLayout;

public final class GcmChannelLayoutHelper {

    public static NotificationChannel createGcmChannel(String name) {
        // Importance 3; the id matches ChannelCreationHelper.getGcmChannel, so that lookup finds
        // it once registered.
        return new NotificationChannel("GcmIntentService", name, 3);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
