/*
 * Wraps an intent as a job work item and starts a foreground service from an intent.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

public final class JobWorkForegroundHelper {

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The started service must call startForeground within the platform time limit, or the
        // system stops it.
        context.startForegroundService(intent);
    }
}
