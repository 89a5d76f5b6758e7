/*
 * Runs a daily job that asks the backend for its server time and stores how far the device clock
 * is from it. schedule() returns early on API levels below 22, or when the SDK is off or has no
 * instance id. Otherwise it enqueues a unique periodic request named "heartbeatTimeDiffWork" that
 * needs a network connection. doWork() blocks its worker thread on a latch until the
 * requestServerTime callback records Success or Retry, or until five minutes pass, and then
 * returns the recorded result.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tallenex.customerconnectsdk.storage.TimeDifferencePreferences;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.webservice.BackendClient;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;
import com.tallenex.customerconnectsdk.webservice.response.HeartbeatTimeResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HeartbeatTimeDifferenceWorker extends Worker {

  public static void schedule(Context context) {
    CCLog.d(context, "Setting up Heartbeat time difference worker");
    int version = Build.VERSION.SDK_INT;
    // Devices below API 22 get no work at all, because the method returns before it touches
    // WorkManager.
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
      CCLog.w(
          context,
          "WORKER Heartbeat time difference worker setupWorker SDKTurnedOff or no InstanceId");
      return;
    }

    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();

    // The request repeats every 24 hours. A Retry result waits 30 minutes, and the LINEAR policy
    // adds another 30 minutes for each further attempt (30, 60, 90 ...).
    PeriodicWorkRequest.Builder builder24Hours =
        new PeriodicWorkRequest.Builder(HeartbeatTimeDifferenceWorker.class, 24, TimeUnit.HOURS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES);
    builder24Hours.setConstraints(constraints); // states that work will not run until internet is accessible.
    // Work from several SDK workers shares this tag, so all of it can be queried or cancelled
    // together.
    builder24Hours.addTag("allTallenexWork");

    PeriodicWorkRequest workRequestEveryHour = builder24Hours.build();

    // With KEEP, a second call while this work is enqueued leaves its existing 24-hour schedule
    // untouched and does not restart the timer.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "heartbeatTimeDiffWork",
            ExistingPeriodicWorkPolicy.KEEP, // if there is already an existing work request continue
            workRequestEveryHour);
  }

  public HeartbeatTimeDifferenceWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.i(getApplicationContext(), "EXECUTE HEARTBEAT TIME DIFFERENCE WORK START");
    // A count of one bridges the asynchronous callback to the synchronous doWork, which must not
    // return before the callback has run.
    CountDownLatch latch = new CountDownLatch(1);
    WorkResultHolder result = new WorkResultHolder();

    BackendClient backendClient = new BackendClient();
    backendClient.requestServerTime(
        new ConfigCallback<HeartbeatTimeResponse>() {
          @Override
          public void onResult(
              String s, HeartbeatTimeResponse heartbeatResponse, Exception e) {
            // A null response and an unsuccessful one both give Retry, so either one triggers the
            // backoff set in schedule().
            result.setResult(
                (heartbeatResponse != null && heartbeatResponse.isSuccessful())
                    ? new Result.Success()
                    : new Result.Retry());
            if (heartbeatResponse != null && heartbeatResponse.isSuccessful()) {
              long currentTime = System.currentTimeMillis();
              // The difference is device time minus server time. For example, a device at 10,500
              // and a server at 10,000 store 500, which means the device is ahead.
              long timeDiff = currentTime - heartbeatResponse.getServerTime();
              // Both values use the same currentTime, so the last-check time matches exactly the
              // moment the stored difference was measured.
              TimeDifferencePreferences.getInstance(getApplicationContext())
                  .setTimeDifference(timeDiff);
              TimeDifferencePreferences.getInstance(getApplicationContext())
                  .setLastCheckTime(currentTime);
            }
            // countDown comes after the result and the preferences are written, so when await
            // returns in doWork those writes are visible.
            latch.countDown();
          }
        },
        getApplicationContext());

    try {
      // The return value of await is ignored. After a timeout, doWork returns whatever the holder
      // contains at that moment.
      latch.await(
          TimeUnit.MINUTES.toMillis(5),
          TimeUnit.MILLISECONDS); // protection, 5 Min is max time for await.
    } catch (InterruptedException e1) {
      // An interrupt is only logged. Execution still falls through to return the holder's result.
      CCLog.e(getApplicationContext(), "Error in await latch ", e1);
    }
    CCLog.i(
        getApplicationContext(),
        "EXECUTE HEARTBEAT TIME DIFFERENCE WORK END. Result: " + result.getResult());
    return result.getResult();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    CCLog.w(getApplicationContext(), "EXECUTE HEARTBEAT TIME DIFFERENCE WORK STOPPED");
  }
}
