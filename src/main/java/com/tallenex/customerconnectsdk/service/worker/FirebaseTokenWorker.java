package com.tallenex.customerconnectsdk.service.worker;

import a3.k0.b;
import a3.k0.k;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FirebaseTokenWorker extends Worker {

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
        // Only the off switch is checked. Unlike the other workers, a missing instance id doesn't
        // stop enqueueing.
        if (CollectionUtils.isSdkTurnedOff(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff");
            return;
        }
        b.a_2 constraintBuilder = new b.a_2();
        constraintBuilder.b = NetworkType.CONNECTED;
        b constraints = new b(constraintBuilder);

        // One-off request. initialDelay is in milliseconds, so 5000 holds the first run back at
        // least 5 seconds.
        k.a_2 periodicFirebasePull = new k.a_2(FirebaseTokenWorker.class);
        // initial delay in milliseconds
        periodicFirebasePull.c.i = TimeUnit.MILLISECONDS.toMillis(initialDelay);
        periodicFirebasePull.c.l = constraints;
        periodicFirebasePull.d(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES);
        periodicFirebasePull.d.add("allTallenexWork");

        k firebaseTokenWork = (k) periodicFirebasePull.a();
        // REPLACE drops a pending firebaseTokenWork, so a new call restarts the delay.
        a3.k0.t.k.d(context).a("firebaseTokenWork", ExistingWorkPolicy.REPLACE, firebaseTokenWork);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        CCLog.d(getApplicationContext(), "EXECUTE FIREBASE TOKEN WORK START");
        final WorkResult workResult = new WorkResult();
        FirebaseManager.getInstance().fetchToken(getApplicationContext(), true, new FirebaseManager.FirebaseTokenCallback() {
            @Override
            public void onResult(String token, Throwable throwable) {
                // A null, empty or whitespace-only token, or any throwable, counts as failure.
                if (token != null &&
                        !"".equals(token.trim()) &&
                        throwable == null) {
                    FirebaseManager.getInstance().onTokenObtained(getApplicationContext());
                    workResult.set(new ListenableWorker.a_2.c_2());
                } else {
                    workResult.set(new ListenableWorker.a_2.b());
                }
                latch.countDown();
            }
        });
        try {
            // Waits at most 30 seconds for the token, and a timeout is not treated as failure
            // here.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            workResult.set(new ListenableWorker.a_2.b());
            CCLog.e(getApplicationContext(), "InterruptedException in FirebaseTokenWorker", e);
            ErrorReporter.report(e);
        }
        // Anything other than the result set for a usable token sends the not-obtained intent.
        // This includes a wait that ended before the callback ran.
        if(!new ListenableWorker.a_2.c_2().equals(workResult.get())) {
            a3.u.a.a_2.a(getApplicationContext()).c(new Intent("firebase-instanceId-not-obtained-intent"));
        }
        CCLog.d(getApplicationContext(), "EXECUTE FIREBASE TOKEN WORK END. Result: " + workResult.get());
        return workResult.get();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Drain the latch so a doWork blocked in await returns at once when the work is stopped.
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "FIREBASE TOKEN WORK STOPPED");
    }
}
