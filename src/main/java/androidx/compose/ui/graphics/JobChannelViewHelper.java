/*
 * Builds a notification channel under a fixed id, enqueues a work item on a job, and marks a view
 * important for autofill.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.view.View;

public final class JobChannelViewHelper {

    public static NotificationChannel createHuaweiChannel(String name) {
        // Importance 3; NotificationJobHelper.setHuaweiChannelId points notification builders at
        // this same id.
        return new NotificationChannel("HwPushChannelID", name, 3);
    }

    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // Adds work to the job; if a job with the same id is already pending, the item joins that
        // job.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void setImportantForAutofillYes(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
