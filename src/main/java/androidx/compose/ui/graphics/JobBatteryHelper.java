/*
 * Forwards the caller's flag so a scheduled job waits until the battery is not low.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

public final class JobBatteryHelper {

    public static void setRequiresBatteryNotLowFlag(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
}
