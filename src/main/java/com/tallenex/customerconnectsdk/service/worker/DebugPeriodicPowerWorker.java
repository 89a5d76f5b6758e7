/*
 * Registers a periodic job every 20 minutes that runs only while the device is charging. Each run
 * logs and reports success. Scheduling is skipped below API 22 or when the SDK is off or has no
 * instance id.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

public class DebugPeriodicPowerWorker extends Worker {

    public DebugPeriodicPowerWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueDebugPowerWork(Context context) {
        CCLog.d(context, "Setting debug power worker");
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
            CCLog.w(context, "WORKER debug periodic power setupWorker SDKTurnedOff or no InstanceId");
            return;
        }

        Constraints.Builder constraintBuilder = new Constraints.Builder();
        // Charging is the only constraint, so the job can run without a network, but not on
        // battery.
        constraintBuilder.setRequiresCharging(true);

        Constraints constraints = constraintBuilder.build();
        // The period is above WorkManager's 15-minute minimum. LINEAR backoff would wait 20, 40,
        // 60 minutes between retries, but the worker only returns Success.
        PeriodicWorkRequest.Builder debugPeriodicPowerWorker = new PeriodicWorkRequest.Builder(DebugPeriodicPowerWorker.class, 20, TimeUnit.MINUTES)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);
        debugPeriodicPowerWorker.setConstraints(constraints);
        debugPeriodicPowerWorker.addTag("minimumHealthWorkers");

        PeriodicWorkRequest debugPeriodicPowerWork = debugPeriodicPowerWorker.build();
        // KEEP keeps an existing schedule under this unique name, so calling this again does not
        // restart the period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("debugPeriodicPowerWork", ExistingPeriodicWorkPolicy.KEEP, debugPeriodicPowerWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The SDK-off or missing-instance-id check only logs a warning here; the run still goes on
        // to return Success.
        if (CollectionUtils.isSdkOffOrNoInstanceId(getApplicationContext())) {
            CCLog.w(getApplicationContext(), "WORKER debug periodic power setupWorker SDKTurnedOff or no InstanceId");
        }
        CCLog.i(getApplicationContext(), "EXECUTE DEBUG PERIODIC POWER WORK START");

        // Success is returned on every path, including when the check above logs a warning.
        return new ListenableWorker.Result.Success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CCLog.w(getApplicationContext(), "EXECUTE DEBUG PERIODIC POWER WORK STOPPED");
    }
}
