/*
 * Refreshes the SDK configuration from the backend about once a day while the device is online.
 * enqueueConfigPull registers a unique periodic request that keeps any existing schedule. doWork
 * skips the pull if one succeeded within the last minute. Otherwise it reloads the stored
 * configuration, keeps a copy, asks ConfigurationManager to load a new one, and waits on a
 * two-count latch. The latch is passed into applyConfigurations, and the result becomes Retry
 * unless the response reports success.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.configuration.Configuration;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.webservice.ConfigResponse;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConfigurationPullWorker extends Worker {

    /**
     * Count of two. doWork waits until both counts are released, either by code that receives the
     * latch in applyConfigurations or by onStopped, or until five minutes pass.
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
        // Unlike the other workers, this one checks the SDK-off flag and the missing instance id
        // directly.
        if (SdkPreferences.getInstance(context).isSdkTurnedOff() || FirebaseManager.getInstance().isInstanceIdMissing(context)) {
            CCLog.w(context, "WORKER setupWorker no InstanceId");
            return;
        }

        Constraints.Builder constraintBuilder = new Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        Constraints constraints = constraintBuilder.build();
        // Runs every 24 hours. A Retry result is retried with linear backoff: 30, 60, then 90
        // minutes for the first three attempts.
        PeriodicWorkRequest.Builder periodicConfigPull = new PeriodicWorkRequest.Builder(ConfigurationPullWorker.class, 24, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES);
        periodicConfigPull.setConstraints(constraints);
        periodicConfigPull.addTag("minimumHealthWorkers");

        PeriodicWorkRequest configPullWork = periodicConfigPull.build();
        // KEEP leaves an already scheduled pull and its timing untouched when this is called
        // again.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("configPullWork", ExistingPeriodicWorkPolicy.KEEP, configPullWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE CONFIGURATION WORK START");
        WorkResultHolder workResult = new WorkResultHolder();
        // Worked case: if the last pull was stored at 1,000,000 ms and the time is now 1,030,000
        // ms, then 1,060,000 is greater than the current time, so the pull is skipped and the
        // result is Success.
        long previousSuccessfulPull = SdkPreferences.getInstance(getApplicationContext()).getLastConfigPullTime();
        // if there was a successful fetch in the last minute, we don't need to do anything
        if(previousSuccessfulPull + (1000 * 60) > System.currentTimeMillis()) {
            CCLog.i(getApplicationContext(), "PREVIOUS SUCCESSFUL PULL AT: " + new Date(previousSuccessfulPull));
            workResult.setResult(new ListenableWorker.Result.Success());
        } else {
            ConfigurationManager.getInstance().loadFromSharedPref(getApplicationContext());
            // The copy is taken after reloading from preferences and before loadConfig. It holds
            // the stored configuration from before the response and is passed on to
            // applyConfigurations.
            final Configuration originalConfig = ConfigurationManager.getInstance().getConfiguration().copy();
            ConfigurationManager.getInstance().loadConfig(getApplicationContext(), new ConfigCallback<ConfigResponse>() {
                @Override
                public void onResult(final String responseString, final ConfigResponse configResponse, final Exception exception) {
                    // A null response, such as after an exception, counts as failure and yields
                    // Retry.
                    boolean didSucceed = configResponse != null && configResponse.isSuccess();
                    workResult.setResult(didSucceed ? new ListenableWorker.Result.Success() : new ListenableWorker.Result.Retry());
                    ConfigurationManager.getInstance().applyConfigurations(latch, getApplicationContext(), originalConfig);
                }
            });

            try {
                // If the five-minute wait ends first, the work returns whatever result the holder
                // has at that moment.
                latch.await(5, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                CCLog.e(getApplicationContext(), "Error in await latch ", e);
            }
        }
        CCLog.i(getApplicationContext(), "EXECUTE CONFIGURATION WORK END. Result: " + workResult.getResult());
        return workResult.getResult();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Loops because the count may still be two; both counts are needed to release the await.
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "EXECUTE CONFIGURATION WORK STOPPED");
    }
}
