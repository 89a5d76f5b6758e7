/*
 * Fetches the Firebase token in a one-time, network-constrained job, after an optional delay.
 * doWork starts the fetch and waits up to 30 seconds on a one-count latch that the callback or
 * onStopped releases. A usable token leads to onTokenObtained and Success; anything else gives
 * Retry, and a local broadcast announces that the instance id was not obtained.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FirebaseTokenWorker extends Worker {

    /**
     * Count of one, shared between doWork, the fetch callback and onStopped.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public FirebaseTokenWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueFirebaseTokenWork(Context context, int initialDelay) {
        CCLog.d(context, "Setting up firebaseTokenWorker");
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        // Only the SDK-off flag is checked, not the instance id, because this job exists to obtain
        // it.
        if (CollectionUtils.isSdkTurnedOff(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff");
            return;
        }
        Constraints.Builder constraintBuilder = new Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintBuilder.build();

        OneTimeWorkRequest.Builder periodicFirebasePull = new OneTimeWorkRequest.Builder(FirebaseTokenWorker.class);
        // initial delay in milliseconds
        periodicFirebasePull.setInitialDelay(TimeUnit.MILLISECONDS.toMillis(initialDelay), TimeUnit.MILLISECONDS);
        periodicFirebasePull.setConstraints(constraints);
        // On Retry, WorkManager waits 30, 60, then 90 minutes for successive attempts.
        periodicFirebasePull.setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES);
        periodicFirebasePull.addTag("allTallenexWork");

        OneTimeWorkRequest firebaseTokenWork = periodicFirebasePull.build();
        // REPLACE cancels a pending token request under this name, so only the latest call's delay
        // applies.
        WorkManager.getInstance(context).enqueueUniqueWork("firebaseTokenWork", ExistingWorkPolicy.REPLACE, firebaseTokenWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        CCLog.d(getApplicationContext(), "EXECUTE FIREBASE TOKEN WORK START");
        final WorkResultHolder workResult = new WorkResultHolder();
        FirebaseManager.getInstance().fetchToken(getApplicationContext(), true, new FirebaseManager.FirebaseTokenCallback() {
            @Override
            public void onResult(String token, Throwable throwable) {
                // A token counts only if it is non-null, not blank after trimming, and came
                // without an error; for example, "  " gives Retry.
                if (token != null &&
                        !"".equals(token.trim()) &&
                        throwable == null) {
                    FirebaseManager.getInstance().onTokenObtained(getApplicationContext());
                    workResult.setResult(new ListenableWorker.Result.Success());
                } else {
                    workResult.setResult(new ListenableWorker.Result.Retry());
                }
                // Counted down on both branches, so doWork never waits the full 30 seconds once
                // the callback has run.
                latch.countDown();
            }
        });
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is treated as a failed fetch, so WorkManager schedules a retry.
            workResult.setResult(new ListenableWorker.Result.Retry());
            CCLog.e(getApplicationContext(), "InterruptedException in FirebaseTokenWorker", e);
            ErrorReporter.report(e);
        }
        // The broadcast goes out for every result other than Success, including when 30 seconds
        // pass with no callback and the holder keeps its initial value.
        if(!new ListenableWorker.Result.Success().equals(workResult.getResult())) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("firebase-instanceId-not-obtained-intent"));
        }
        CCLog.d(getApplicationContext(), "EXECUTE FIREBASE TOKEN WORK END. Result: " + workResult.getResult());
        // The held result decides the outcome: Retry triggers the linear backoff set when the work
        // was enqueued.
        return workResult.getResult();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Draining the latch lets a doWork blocked in await return as soon as the work is stopped.
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "FIREBASE TOKEN WORK STOPPED");
    }
}
