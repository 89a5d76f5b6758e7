package com.tallenex.customerconnectsdk.service.worker;

import a3.k0.b;
import a3.k0.m;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.configuration.Configuration;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.preferences.SdkPreferences;
import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.webservice.ConfigApi;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConfigurationPullWorker extends Worker {

    /**
     * Starts at 2 and is only handed to applyConfigurations; the pull callback itself never counts
     * it down.
     */
    public final CountDownLatch latch = new CountDownLatch(2);

    public ConfigurationPullWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueConfigPull(Context context) {
        CCLog.d(context, "Setting up configuration pull worker");
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        if (SdkPreferences.getInstance(context).isSdkTurnedOff() || FirebaseManager.getInstance().isInstanceIdMissing(context)) {
            CCLog.w(context, "WORKER setupWorker no InstanceId");
            return;
        }

        b.a_2 constraintBuilder = new b.a_2();
        constraintBuilder.b = NetworkType.CONNECTED;

        b constraints = new b(constraintBuilder);
        // Runs every 24 hours. Linear backoff adds 30 minutes per attempt (30, 60, 90 minutes
        // ...).
        m.a_2 periodicConfigPull = (m.a_2) new m.a_2(ConfigurationPullWorker.class, 24, TimeUnit.HOURS)
                .d(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES);
        periodicConfigPull.c.l = constraints;
        // Same tag as the debug periodic workers, so a by-tag query or cancel covers them all.
        periodicConfigPull.d.add("minimumHealthWorkers");

        m configPullWork = (m) periodicConfigPull.a();
        // KEEP leaves an already scheduled configPullWork untouched, so calling this again doesn't
        // reset the 24-hour cycle.
        a3.k0.t.k.d(context).c("configPullWork", ExistingPeriodicWorkPolicy.KEEP, configPullWork);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE CONFIGURATION WORK START");
        WorkResult workResult = new WorkResult();
        // With a stored time T, any run before T + 60,000 ms returns at once without loading
        // anything.
        long previousSuccessfulPull = SdkPreferences.getInstance(getApplicationContext()).getLastConfigPullTime();
        // if there was a successful fetch in the last minute, we don't need to do anything
        if(previousSuccessfulPull + (1000 * 60) > System.currentTimeMillis()) {
            CCLog.i(getApplicationContext(), "PREVIOUS SUCCESSFUL PULL AT: " + new Date(previousSuccessfulPull));
            workResult.set(new ListenableWorker.a_2.c_2());
        } else {
            ConfigurationManager.getInstance().loadFromSharedPref(getApplicationContext());
            // Snapshot of the configuration before the pull, passed to applyConfigurations along
            // with the latch.
            final Configuration originalConfig = ConfigurationManager.getInstance().getConfiguration().copy();
            ConfigurationManager.getInstance().loadConfig(getApplicationContext(), new ConfigCallback<ConfigApi.ConfigResponse>() {
                @Override
                public void onResponse(final String responseString, final ConfigApi.ConfigResponse configResponse, final Exception exception) {
                    boolean didSucceed = configResponse != null && configResponse.isSuccess();
                    // Only a non-null response reporting isSuccess yields c_2. A null response
                    // gives b, and the exception argument is not checked.
                    workResult.set(didSucceed ? new ListenableWorker.a_2.c_2() : new ListenableWorker.a_2.b());
                    ConfigurationManager.getInstance().applyConfigurations(latch, getApplicationContext(), originalConfig);
                }
            });

            try {
                // Returns after two count-downs, a stop, or 5 minutes; which of these happened is
                // not checked.
                latch.await(5, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                CCLog.e(getApplicationContext(), "Error in await latch ", e);
            }
        }
        CCLog.i(getApplicationContext(), "EXECUTE CONFIGURATION WORK END. Result: " + workResult.get());
        return workResult.get();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "EXECUTE CONFIGURATION WORK STOPPED");
    }
}
