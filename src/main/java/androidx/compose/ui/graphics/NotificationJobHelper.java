/*
 * Reads back a channel by fixed id, points a notification builder at a fixed channel id, and sets
 * a job's storage condition.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public final class NotificationJobHelper {

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Same id AvailabilityChannelHelper creates; the result is null until that channel is
        // registered.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void setHuaweiChannelId(Notification.Builder builder) {
        // Matches the id from JobChannelViewHelper.createHuaweiChannel.
        builder.setChannelId("HwPushChannelID");
    }

    public static void setRequiresStorageNotLowFlag(JobInfo.Builder builder, boolean required) {
        // When true, the job waits until device storage is not low.
        builder.setRequiresStorageNotLow(required);
    }
}
