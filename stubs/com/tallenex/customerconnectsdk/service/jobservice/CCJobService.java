// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;

import java.lang.ref.WeakReference;

/** Runs the SDK's scheduled jobs: each measures the network and checks the screen state. */
public class CCJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        long now = System.currentTimeMillis();
        BackendService.getInstance().collectMeasurement(this, now, new ScreenStateHandler(new JobTask(this), now, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static class JobTask {
        public final Context context;
        public final WeakReference<Context> contextReference;
        private final CCJobService service;

        JobTask(CCJobService service) {
            this.service = service;
            this.context = service.getApplicationContext();
            this.contextReference = new WeakReference<Context>(service);
        }

        public void finishJob(JobParameters params) {
            service.jobFinished(params, false);
        }

        public void handleResult(JobParameters params, long eventTime, SpeedTestResponse measurement) {
            finishJob(params);
        }
    }
}
