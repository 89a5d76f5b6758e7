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

import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.TimeUnit;

/**
 * Periodic worker whose doWork only logs and always returns the same result.
 */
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
        b.a_2 constraintBuilder = new b.a_2();
        constraintBuilder.b = NetworkType.CONNECTED;

        b constraints = new b(constraintBuilder);
        // 20-minute period with a 20-minute linear backoff, run only while a network is connected.
        m.a_2 debugPeriodicDataWorker = (m.a_2) new m.a_2(DebugPeriodicDataWorker.class, 20, TimeUnit.MINUTES)
                .d(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);
        debugPeriodicDataWorker.c.l = constraints;
        debugPeriodicDataWorker.d.add("minimumHealthWorkers");

        m debugPeriodicDataWork = (m) debugPeriodicDataWorker.a();
        // KEEP leaves an existing debugPeriodicDataWork schedule as it is, so re-enqueueing
        // doesn't restart the cycle.
        a3.k0.t.k.d(context).c("debugPeriodicDataWork", ExistingPeriodicWorkPolicy.KEEP, debugPeriodicDataWork);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE DEBUG PERIODIC DATA WORK START");

        return new ListenableWorker.a_2.c_2();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CCLog.w(getApplicationContext(), "EXECUTE DEBUG PERIODIC DATA WORK STOPPED");
    }
}
