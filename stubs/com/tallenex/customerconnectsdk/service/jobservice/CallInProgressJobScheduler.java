// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service.jobservice;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;

/** Schedules the call-in-progress job after the configured refresh interval. */
public class CallInProgressJobScheduler {
    private static final int JOB_ID = 1234;

    public static void schedule(Context context) {
        long delay = ConfigurationManager.getInstance().getOnCallInProgressRefreshInterval() * 1000L;
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, CCJobService.class))
                .setMinimumLatency(delay)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
