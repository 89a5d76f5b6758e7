package com.tallenex.customerconnectsdk.service.worker;

import a3.k0.b;
import a3.k0.m;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

/**
 * Periodic worker whose doWork only logs and always returns the same result.
 */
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

        b.a_2 constraintBuilder = new b.a_2();
        constraintBuilder.a = true;

        b constraints = new b(constraintBuilder);
        // 20-minute period with a 20-minute linear backoff.
        m.a_2 debugPeriodicPowerWorker = (m.a_2) new m.a_2(DebugPeriodicPowerWorker.class, 20, TimeUnit.MINUTES)
                .d(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);
        debugPeriodicPowerWorker.c.l = constraints;
        debugPeriodicPowerWorker.d.add("minimumHealthWorkers");

        m debugPeriodicPowerWork = (m) debugPeriodicPowerWorker.a();
        // KEEP leaves an existing debugPeriodicPowerWork schedule as it is, so re-enqueueing
        // doesn't restart the cycle.
        a3.k0.t.k.d(context).c("debugPeriodicPowerWork", ExistingPeriodicWorkPolicy.KEEP, debugPeriodicPowerWork);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        // The off check only logs. The run continues and returns the same result either way.
        if (CollectionUtils.isSdkOffOrNoInstanceId(getApplicationContext())) {
            CCLog.w(getApplicationContext(), "WORKER debug periodic power setupWorker SDKTurnedOff or no InstanceId");
        }
        CCLog.i(getApplicationContext(), "EXECUTE DEBUG PERIODIC POWER WORK START");

        return new ListenableWorker.a_2.c_2();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CCLog.w(getApplicationContext(), "EXECUTE DEBUG PERIODIC POWER WORK STOPPED");
    }
}
