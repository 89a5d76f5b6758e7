/*
 * Runs one WorkManager job that starts the backend service, sends a heartbeat and then the
 * reports, and blocks the worker thread until the report callback or a stop releases it.
 * scheduleSendReports enqueues the job as unique work under "sendReportsWork" with REPLACE, so a
 * new call takes the place of a pending one. The shared stopLatch links doWork, the nested
 * callbacks and onStopped, and whichever counts it down first lets doWork return. The job succeeds
 * only when both exit codes are 0; otherwise WorkManager retries it with linear backoff.
 */
package com.tallenex.customerconnectsdk.service.worker;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.rules.CompletionCallback;
import com.tallenex.customerconnectsdk.b.HeartbeatSender;
import com.tallenex.customerconnectsdk.b.ReportSender;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.service.b.ServiceStartListener;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Worker that sends the heartbeat as well as the reports
 */

public class SendReportsAndHBWorker extends Worker {

    /**
     * Starts at a count of 1, so the first countDown opens it and any later ones have no effect.
     */
    public final CountDownLatch stopLatch = new CountDownLatch(1);
    public final HeartbeatSender heartbeatSender;
    public final ReportSender reportSender;

    public SendReportsAndHBWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        heartbeatSender = new HeartbeatSender();
        reportSender = new ReportSender();
    }

    public static void scheduleSendReports(final Context context) {
        CCLog.d(context, "Setting up sendReportsWorker");
        // Below API 22 nothing is scheduled and only a warning is logged; the same happens when
        // the SDK has been turned off.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
            CCLog.w(context, "API:"+Build.VERSION.SDK_INT+" not supported by talleNex SDK.");
        }else if (CollectionUtils.isSdkTurnedOff(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
        } else {
            // The job runs only while a network connection is available.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // With LINEAR backoff of 30 minutes, each retry waits 30 minutes times the attempt
            // count: 30, then 60, then 90, and so on.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendReportsAndHBWorker.class)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.MINUTES)
                    .addTag("allTallenexWork")
                    .setConstraints(constraints)
                    .build();
            WorkManager.getInstance(context).enqueueUniqueWork("sendReportsWork", ExistingWorkPolicy.REPLACE, request);
        }
    }

    @Override
    public Result doWork() {
        CCLog.d(getApplicationContext(), "EXECUTE SEND REPORT WORK START");
        // Counted down inside the report callback or when the work is stopped. doWork waits on it with no timeout.
        final CountDownLatch latch = stopLatch;
        final WorkResultHolder mResult = new WorkResultHolder();
        // Retried unless both the heartbeat and the reports were sent successfully
        mResult.setResult(new Result.Retry());

        BackendService.getInstance().startService(getApplicationContext(), new ServiceStartListener() {
            @Override
            public void onServiceStarted() {
                // The report send starts from inside the heartbeat's completion callback, so the
                // two run in sequence and the heartbeat code is still in scope for the combined
                // check.
                heartbeatSender.send(getApplicationContext(), new CompletionCallback<Integer>() {
                    @Override
                    public void onComplete(final Integer hbExitCode) {
                        reportSender.send(getApplicationContext(), new CompletionCallback<Integer>() {
                            @Override
                            public void onComplete(Integer reportExitCode) {
                                // Example: heartbeat 0 and reports 0 give Success; heartbeat 0 and
                                // reports 1 leave the Retry that was set earlier.
                                if (hbExitCode == 0 && reportExitCode == 0) {
                                    mResult.setResult(new Result.Success());
                                }
                                latch.countDown();
                            }
                        });
                    }
                });
            }
        });
        try {
            // If the service never starts or a sender never calls back, the thread stays here
            // until onStopped releases the latch.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and doWork then returns the held result. That
            // result is still Retry unless the report callback already set Success.
            CCLog.e(getApplicationContext(), "InterruptedException in SendReportsAndHBWorker", e);
        }
        CCLog.d(getApplicationContext(), "EXECUTE SEND REPORT WORK END");
        return mResult.getResult();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Drains the latch to zero so that a doWork blocked in await returns; with a count of 1
        // the loop runs once.
        while(stopLatch.getCount() >0){
            stopLatch.countDown();
        }
        CCLog.w(getApplicationContext(), "SEND REPORT WORK STOPPED");
    }
}
