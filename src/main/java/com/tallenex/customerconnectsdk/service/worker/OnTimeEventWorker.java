/*
 * Runs a periodic job that collects a measurement, builds an ON_TIME event from it, saves the
 * event and then schedules a health check. The repeat interval is read from configuration in
 * seconds. doWork() throttles itself: it skips the whole chain when the last on-time event is more
 * recent than three quarters of that interval. When it does run, it stores the new timestamp first
 * and then waits without a timeout until the save callback or onStopped releases the latch. Every
 * path returns Success, even when an exception is thrown.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import android.content.Context;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.data.AppActivityState;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.EventBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OnTimeEventWorker extends Worker {
  public final CountDownLatch latch = new CountDownLatch(1);

  public static void schedule(Context context) {
    CCLog.d(context, "Setting up onTime worker");
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
      CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
      return;
    }
    // The configured interval is in seconds. WorkManager raises periodic intervals below its
    // 15-minute minimum up to that minimum.
    PeriodicWorkRequest.Builder createOnTimeWorkBuilder =
        new PeriodicWorkRequest.Builder(
            OnTimeEventWorker.class,
            ConfigurationManager.getInstance().getOnTimeRefreshInterval(),
            TimeUnit.SECONDS);
    createOnTimeWorkBuilder.addTag("allTallenexWork");
    PeriodicWorkRequest createOnTimeWork = createOnTimeWorkBuilder.build();
    // With KEEP, a changed interval in configuration does not affect work that is already enqueued
    // under "onTimeWork".
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("onTimeWork", ExistingPeriodicWorkPolicy.KEEP, createOnTimeWork);
  }

  public OnTimeEventWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.i(getApplicationContext(), "EXECUTE ON TIME WORK START");
    try {
      long lastOnTimeTriggeredDiff =
          AppActivityState.getInstance(getApplicationContext()).getLastOnTimeEventTime();
      int refreshIntervalSeconds = ConfigurationManager.getInstance().getOnTimeRefreshInterval();
      // The window is three quarters of the interval, in milliseconds. For example, 900 s gives
      // 900*1000*3/4 = 675,000 ms. The multiplication is done in int, so it stays exact only for
      // intervals below about 715,827 s.
      int delta = refreshIntervalSeconds * 1000 * 3 / 4;

      long timeForNext = System.currentTimeMillis();
      // The chain runs only when more than delta has passed since the last event. For example,
      // with the last event at 1,000,000 and a delta of 675,000, a time of 1,600,000 fails the
      // test because 1,675,000 is not less than it, so the run does nothing.
      if (lastOnTimeTriggeredDiff + delta < timeForNext) {
        long timeSpanBefore = System.currentTimeMillis() - 1;
        // The timestamp is written before collection starts. A run that arrives within the window
        // is therefore skipped even if this run never completes.
        AppActivityState.getInstance(getApplicationContext()).setLastOnTimeEventTime(timeForNext);
        BackendService.getInstance().collectMeasurement(
            getApplicationContext(),
            timeSpanBefore,
            new BackendService.EventListener() {
              @Override
              public void onEvent(SpeedTestResponse speedTestResponse) {
                final SpeedTestResponse event =
                    EventBuilder.build(
                        getApplicationContext(),
                        speedTestResponse,
                        EventType.ON_TIME);

                // The event is saved with timeForNext, the same time just stored as the last
                // on-time event.
                BackendService.getInstance().saveEvent(
                    getApplicationContext(),
                    timeForNext,
                    event,
                    EventType.ON_TIME,
                    new BackendService.EventListener() {
                      @Override
                      public void onEvent(SpeedTestResponse speedTestResponse) {
                        // The health check is scheduled only after the save callback fires, and it
                        // comes before the latch is released.
                        OneTimeHealthCheckWorker.schedule(getApplicationContext());
                        latch.countDown();
                      }
                    },
                    false);
              }
            });
        try {
          // If either callback never fires, this wait ends only through onStopped or an interrupt.
          latch.await();
        } catch (InterruptedException e) {
          CCLog.e(getApplicationContext(), "Error in await latch ", e);
        }
      }
    } catch (Throwable throwable) {
      // Every Throwable is caught here, so any failure still ends in Success and never in a retry.
      CCLog.e(getApplicationContext(), "Error in OnTimeEventWorker ", throwable);
    }
    CCLog.i(getApplicationContext(), "EXECUTE ON TIME WORK END");
    return new Result.Success();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    // Draining the count lets a doWork blocked in await finish once the work is stopped.
    while (latch.getCount() > 0) {
      latch.countDown();
    }
    CCLog.w(getApplicationContext(), "ON TIME WORK STOPPED");
  }
}
