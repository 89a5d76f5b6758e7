/*
 * Runs a daily job that starts the heartbeat service and, once the service reports it has started,
 * schedules report sending. schedule() applies the same API-level and SDK-state guards as the
 * other workers. It then enqueues the unique work "createHeartbeatWork" with no constraints and a
 * five-minute initial delay. doWork() waits, with no timeout, on a one-count latch that is
 * released either by the service's onStarted callback or by onStopped, and it returns Success in
 * every case.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import android.content.Context;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.service.HeartbeatService;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HeartbeatWorker extends Worker {
  /**
   * This latch has a count of one, and only two things release it: onStarted inside doWork, and
   * onStopped.
   */
  public final CountDownLatch latch = new CountDownLatch(1);

  public static void schedule(Context context) {
    CCLog.d(context, "Setting up heartbeat worker");
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
      CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
      return;
    }

    PeriodicWorkRequest.Builder workRequestBuilder =
        new PeriodicWorkRequest.Builder(HeartbeatWorker.class, 24, TimeUnit.HOURS);
    workRequestBuilder.addTag("allTallenexWork");

    // The first run is held back five minutes after enqueueing. Later runs follow the 24-hour
    // period.
    workRequestBuilder.setInitialDelay(TimeUnit.MINUTES.toMillis(5), TimeUnit.MILLISECONDS);

    PeriodicWorkRequest heartbeatRequest = workRequestBuilder.build();

    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "createHeartbeatWork",
            ExistingPeriodicWorkPolicy.KEEP, // if there is already an existing work request continue
            heartbeatRequest);
  }

  public HeartbeatWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.i(getApplicationContext(), "EXECUTE HEARTBEAT WORK START");
    HeartbeatService.getInstance().start(
        getApplicationContext(),
        new HeartbeatService.ServiceStartListener() {
          @Override
          public void onStarted() {
            // Report sending is scheduled before the latch is released, so that follow-up work
            // already exists when this worker finishes.
            SendReportsAndHBWorker.scheduleSendReports(getApplicationContext());
            latch.countDown();
          }
        });
    try {
      // There is no timeout here, so if onStarted never fires, only onStopped ends the wait.
      latch.await();
    } catch (InterruptedException e1) {
      CCLog.e(getApplicationContext(), "Error in await latch ", e1);
    }
    CCLog.i(getApplicationContext(), "EXECUTE HEARTBEAT WORK END");
    // Success is returned whether or not the wait ended through onStarted, interruption or
    // onStopped.
    return new Result.Success();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    // Draining the count to zero frees a doWork blocked in await, so the worker thread can finish
    // after a stop.
    while (latch.getCount() > 0) {
      latch.countDown();
    }
    CCLog.w(getApplicationContext(), "HEARTBEAT WORK STOPPED");
  }
}
