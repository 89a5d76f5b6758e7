/*
 * Runs a periodic speed test in WorkManager. doWork runs the test against the configured server,
 * reports the data to the backend, and blocks until the report's event callback or onStopped
 * counts down stopLatch. scheduleSpeedTest registers the job as unique periodic work named
 * "speedTestPeriodicWork", replacing any earlier schedule. It cancels that work instead when the
 * configured interval is not positive. doWork always returns Success, so a failed or interrupted
 * run waits for the next period rather than being retried.
 */
package com.tallenex.customerconnectsdk.service.worker;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.speedtest.SpeedTest;
import com.tallenex.customerconnectsdk.model.SpeedTestData;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SpeedTestPeriodicWorker extends Worker {

    /**
     * Has a single count, released either by the report's backend event or by onStopped.
     */
    public final CountDownLatch stopLatch = new CountDownLatch(1);

    public SpeedTestPeriodicWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        CCLog.i(getApplicationContext(), "EXECUTE SPEED TEST WORK START");
        final SpeedTest speedTest = new SpeedTest(getApplicationContext(), true);
        speedTest.setServerAddress(ConfigurationManager.getInstance().getSpeedtestAddress());
        // The listener is attached before execute starts the test. When the test finishes, the
        // listener reports the data, and the backend event from that report counts down the latch.
        speedTest.setListener(new SpeedTest.SpeedTestListener() {
            @Override
            public void onSpeedTestFinished(SpeedTestData data) {
                speedTest.report(getApplicationContext(), null, data, true, new BackendService.EventListener() {
                    @Override
                    public void onEvent(SpeedTestResponse response) {
                        stopLatch.countDown();
                    }
                });
            }
        });
        speedTest.execute(true);
        try {
            // There is no timeout, so the worker thread waits here until the report's event
            // arrives or the work is stopped.
            stopLatch.await();
        } catch (InterruptedException e) {
            CCLog.e(getApplicationContext(), "Error in await latch ", e);
        }
        CCLog.i(getApplicationContext(), "EXECUTE SPEED TEST WORK END");
        // Success is returned whatever happened to the test, the report or the wait.
        return new Result.Success();
    }

    public static void scheduleSpeedTest(Context context) {
        CCLog.d(context, "Setting up speed test worker");
        // Uses the same API 22 floor as scheduleSendReports, but here the SDK must also be active,
        // checked through isSdkActive.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
            CCLog.w(context, "API:"+Build.VERSION.SDK_INT+" not supported by talleNex SDK.");
        }else if (!CollectionUtils.isSdkActive(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
        } else {
            // No constraints are set, so the test is scheduled with or without a network.
            Constraints constraints = new Constraints.Builder().build();
            int interval = ConfigurationManager.getInstance().getSpeedTestTimeInterval();
            if(interval > 0) {
                // The interval is read as minutes, so 60 runs the test about once an hour.
                // WorkManager raises any period below its 15-minute minimum up to that minimum.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SpeedTestPeriodicWorker.class, interval, TimeUnit.MINUTES)
                        .addTag("allTallenexWork")
                        .setConstraints(constraints)
                        .build();
                // REPLACE swaps in the new interval each time scheduling runs.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("speedTestPeriodicWork", ExistingPeriodicWorkPolicy.REPLACE, request);
            }else{
                // A non-positive interval disables the periodic speed test
                WorkManager.getInstance(context).cancelUniqueWork("speedTestPeriodicWork");
            }
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Drains the latch so that a doWork blocked in await returns.
        while(stopLatch.getCount() >0){
            stopLatch.countDown();
        }
        CCLog.w(getApplicationContext(), "SPEED TEST WORK STOPPED");
    }
}
