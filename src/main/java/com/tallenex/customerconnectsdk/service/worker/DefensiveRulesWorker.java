/*
 * Schedules a daily run of RulesUpdater and keeps the worker thread blocked until the updater's
 * completion callback or a stop releases a one-count latch. Because the run always reports
 * success, WorkManager never retries it.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.PeriodicWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.rules.CompletionCallback;
import com.tallenex.customerconnectsdk.rules.RulesUpdater;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DefensiveRulesWorker extends Worker {
    /**
     * Count of one. It is released by the update callback or drained by onStopped, and it is the
     * only thing doWork waits on.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public DefensiveRulesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueDefensiveRulesWork(Context context) {
        CCLog.d(context, "Setting up defensive rules worker");
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
            return;
        }
        // No constraints and no backoff are set, so the update may run without a network; a
        // failure inside the updater surfaces only through its callback.
        PeriodicWorkRequest.Builder periodicRulesPull = new PeriodicWorkRequest.Builder(DefensiveRulesWorker.class, 24, TimeUnit.HOURS);
        periodicRulesPull.addTag("allTallenexWork");
        PeriodicWorkRequest rulesWork = periodicRulesPull.build();
        // REPLACE cancels any scheduled request under this name and enqueues the new one, so each
        // call restarts the 24-hour period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("defensiveRulesWork", ExistingPeriodicWorkPolicy.REPLACE, rulesWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE DEFENSIVE RULES WORK START");
        new RulesUpdater().update(getApplicationContext(), new CompletionCallback<Void>() {
            @Override
            public void onComplete(Void ignore) {
                latch.countDown();
            }
        });
        try {
            // The wait has no timeout: the thread stays blocked until the callback runs or
            // onStopped counts the latch down.
            latch.await();
        } catch (InterruptedException ie) {
            CCLog.e(getApplicationContext(), "InterruptedException in DefensiveRulesWorker", ie);
        }
        CCLog.i(getApplicationContext(), "EXECUTE DEFENSIVE RULES WORK END");
        // Success is returned whether the latch was released by the callback, by a stop or by an
        // interrupt.
        return new ListenableWorker.Result.Success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "DEFENSIVE RULES WORK STOPPED");
    }
}
