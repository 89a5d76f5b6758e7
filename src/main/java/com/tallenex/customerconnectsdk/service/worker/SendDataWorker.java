/*
 * Runs a job every 15 minutes that sends collected data to the backend and then refreshes the
 * Firebase token. schedule() always requires a network connection, and it also requires charging
 * when the scan mode is unset or is one of the two battery-saving modes. The caller chooses the
 * policy for existing work. doWork() chains sendData, then onDataSent, then fetchToken, and waits
 * up to 9.5 minutes for the token callback to release the latch. It returns Success on every path.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SendDataWorker extends Worker {
  public final CountDownLatch latch = new CountDownLatch(1);

  public static void schedule(Context context, ExistingPeriodicWorkPolicy policy) {
    CCLog.d(context, "Setting up send data worker");
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
      CCLog.w(context, "WORKER send data setupWorker SDKTurnedOff or no InstanceId");
      return;
    }
    String scanMode = ConfigurationManager.getInstance().getScanMode();
    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    // Charging is required for a null scan mode, "save_battery" or "save_network_and_battery". Any
    // other mode lifts the charging constraint.
    boolean batteryConstrain =
        scanMode == null
            || "save_battery".equals(scanMode)
            || "save_network_and_battery".equals(scanMode);
    constraintsBuilder.setRequiresCharging(batteryConstrain);
    Constraints constraints = constraintsBuilder.build();

    // 15 minutes is WorkManager's minimum periodic interval, so this work repeats as often as a
    // periodic request allows.
    PeriodicWorkRequest.Builder builder24Hours =
        new PeriodicWorkRequest.Builder(SendDataWorker.class, 15, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES);
    builder24Hours.setConstraints(constraints); // states that work will not run until internet is accessible.
    builder24Hours.addTag("allTallenexWork");

    PeriodicWorkRequest workRequestEveryHour = builder24Hours.build();

    // The caller's policy matters here: KEEP, which the health check passes, leaves an existing
    // request and its old constraints in place, while REPLACE installs the newly built
    // constraints.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork("sendDataWork", policy, workRequestEveryHour);
  }

  public SendDataWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.i(getApplicationContext(), "EXECUTE SEND DATA WORK START");
    // The latch is released only at the end of the chain. If onDataSent never fires, the wait ends
    // through the timeout or onStopped.
    BackendService.getInstance().sendData(
        getApplicationContext(),
        new BackendService.DataSentListener() {
          @Override
          public void onDataSent() {
            FirebaseManager.getInstance()
                .fetchToken(
                    getApplicationContext(),
                    false,
                    new FirebaseManager.FirebaseTokenCallback() {
                      @Override
                      public void onResult(String s, Throwable throwable) {
                        // The count goes down whatever token or throwable arrives, so a failed
                        // token fetch still ends the wait.
                        latch.countDown();
                      }
                    });
          }
        });
    try {
      // 9*60*1000 + 30*1000 = 570,000 ms, which keeps the wait below WorkManager's ten-minute
      // execution limit for a Worker.
      latch.await(
          9 * 60 * 1000 + 30 * 1000,
          TimeUnit.MILLISECONDS); // protection, 9 min 30 s is max time for await.
    } catch (InterruptedException e1) {
      CCLog.e(getApplicationContext(), "Error in await latch ", e1);
    }

    CCLog.i(getApplicationContext(), "EXECUTE SEND DATA WORK END");
    // Success is returned even after a timeout or an interrupt, so the next run comes from the
    // period and not from the backoff.
    return new Result.Success();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    // Draining the count lets a doWork blocked in await return once the work is stopped.
    while (latch.getCount() > 0) {
      latch.countDown();
    }
    CCLog.w(getApplicationContext(), "EXECUTE SEND DATA WORK STOPPED");
  }
}
