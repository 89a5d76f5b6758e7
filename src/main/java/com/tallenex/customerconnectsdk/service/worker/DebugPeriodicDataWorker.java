/*
 * Registers a periodic job every 20 minutes that needs a network connection, and runs it only to
 * log that it started before reporting success. Scheduling is skipped below API 22 or when the SDK
 * is off or has no instance id.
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

import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

public class DebugPeriodicDataWorker extends Worker {

    public DebugPeriodicDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueDebugDataWork(Context context) {
        CCLog.d(context, "Setting debug data worker");
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
            CCLog.w(context, "WORKER debug periodic data setupWorker SDKTurnedOff or no InstanceId");
            return;
        }
        // Because of the CONNECTED constraint, WorkManager runs the job only while a network is
        // available.
        Constraints.Builder constraintBuilder = new Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        Constraints constraints = constraintBuilder.build();
        // 20 minutes is above WorkManager's 15-minute minimum for periodic work. LINEAR backoff
        // would space retries 20, 40, 60 minutes apart, but doWork only returns Success.
        PeriodicWorkRequest.Builder debugPeriodicDataWorker = new PeriodicWorkRequest.Builder(DebugPeriodicDataWorker.class, 20, TimeUnit.MINUTES)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);
        debugPeriodicDataWorker.setConstraints(constraints);
        debugPeriodicDataWorker.addTag("minimumHealthWorkers");

        PeriodicWorkRequest debugPeriodicDataWork = debugPeriodicDataWorker.build();
        // KEEP leaves an existing schedule under this unique name unchanged, so repeated calls do
        // not reset the 20-minute period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("debugPeriodicDataWork", ExistingPeriodicWorkPolicy.KEEP, debugPeriodicDataWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE DEBUG PERIODIC DATA WORK START");

        // Nothing beyond the start log is done; every run reports success.
        return new ListenableWorker.Result.Success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CCLog.w(getApplicationContext(), "EXECUTE DEBUG PERIODIC DATA WORK STOPPED");
    }
}
