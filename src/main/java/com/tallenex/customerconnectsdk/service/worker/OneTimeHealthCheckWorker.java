/*
 * Runs a one-shot job that checks whether the SDK's named unique works are still enqueued or
 * running, and re-schedules any that are not. "configPullWork" is always checked. The other six
 * names are added only while the SDK is on. For each name, doWork() blocks on WorkManager's
 * lookup, treats the name as unhealthy when none of its WorkInfos is ENQUEUED or RUNNING, and
 * calls the matching scheduler. It then logs the unhealthy names and returns Success.
 * OnTimeEventWorker schedules this check after each saved on-time event.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.OneTimeWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;
import com.google.common.util.concurrent.ListenableFuture;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class OneTimeHealthCheckWorker extends Worker {
  /**
   * Creates one time worker to check the health of worker statuses and reschedule non running or
   * non enqueued workers
   *
   * @param context application context.
   */
  public static void schedule(Context context) {
    CCLog.d(context, "Setting up one time health check worker");
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    if (CollectionUtils.isSdkOffOrNoInstanceId(context)) {
      CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
      return;
    }

    // Its tag differs from the "allTallenexWork" tag on the other workers, so operations by that tag
    // do not include this work.
    OneTimeWorkRequest.Builder oneTimeHealthCheckBuilder = new OneTimeWorkRequest.Builder(OneTimeHealthCheckWorker.class);
    oneTimeHealthCheckBuilder.addTag("minimumHealthWorkers");
    OneTimeWorkRequest oneTimeHealthCheckWork = oneTimeHealthCheckBuilder.build();

    // REPLACE collapses repeated schedule calls into one pending check instead of queuing several.
    WorkManager.getInstance(context).enqueueUniqueWork("oneTimeHealthCheckWork", ExistingWorkPolicy.REPLACE, oneTimeHealthCheckWork);
  }

  /**
   * Use schedule(context).
   *
   * @param context the context from the calling thread.
   * @param params the worker parameters built by WorkManager.
   */
  public OneTimeHealthCheckWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.d(getApplicationContext(), "EXECUTE HEALTH CHECK WORK START");
    final ArrayList<String> workToCheck = new ArrayList<>();
    workToCheck.add("configPullWork");
    // While the SDK is off, only the configuration pull work is checked and restored.
    if (ConfigurationManager.getInstance().getTallenexSdkOn()) {
      workToCheck.addAll(
          Arrays.asList(
              "sendDataWork",
              "createHeartbeatWork",
              "defensiveRulesWork",
              "onTimeWork",
              "speedTestPeriodicWork",
              "heartbeatTimeDiffWork"));
    }

    ArrayList<String> nonHealthyWorkerNames = new ArrayList<>();
    for (String workName : workToCheck) {
      WorkManager workManager = WorkManager.getInstance(getApplicationContext());
      // looks up the work infos of this unique work on the background executor
      ListenableFuture<List<WorkInfo>> future = workManager.getWorkInfosForUniqueWork(workName);
      try {
        // get blocks until the lookup finishes. This is acceptable here because a Worker's doWork
        // runs on a background thread.
        List<WorkInfo> workInfos = (List<WorkInfo>) future.get();
        // The flag starts true, so a name with an empty WorkInfo list, meaning no work was ever
        // enqueued under it, counts as unhealthy and gets re-scheduled.
        boolean isAllTasksFinished = true;
        for (WorkInfo input : workInfos) {
          // One ENQUEUED or RUNNING entry is enough to count as healthy. BLOCKED, SUCCEEDED,
          // FAILED and CANCELLED all count as finished.
          if (input.getState() == WorkInfo.State.ENQUEUED
              || input.getState() == WorkInfo.State.RUNNING) {
            isAllTasksFinished = false;
            break;
          }
        }

        if (isAllTasksFinished) {
          nonHealthyWorkerNames.add(workName);
          // Each checked name maps to its own scheduler. Those schedulers apply their own
          // API-level and SDK-state guards, so a re-schedule can still end up enqueueing nothing.
          switch (workName) {
            case "sendDataWork":
              // KEEP is passed explicitly, so an existing send-data request is never replaced from
              // here.
              SendDataWorker.schedule(getApplicationContext(), ExistingPeriodicWorkPolicy.KEEP);
              break;
            case "createHeartbeatWork":
              HeartbeatWorker.schedule(getApplicationContext());
              break;
            case "onTimeWork":
              OnTimeEventWorker.schedule(getApplicationContext());
              break;
            case "defensiveRulesWork":
              DefensiveRulesWorker.enqueueDefensiveRulesWork(getApplicationContext());
              break;
            case "speedTestPeriodicWork":
              SpeedTestPeriodicWorker.scheduleSpeedTest(getApplicationContext());
              break;
            case "heartbeatTimeDiffWork":
              HeartbeatTimeDifferenceWorker.schedule(getApplicationContext());
              break;
            case "configPullWork":
              ConfigurationPullWorker.enqueueConfigPull(getApplicationContext());
              break;
            case "debugPeriodicDataWork":
              DebugPeriodicDataWorker.enqueueDebugDataWork(getApplicationContext());
              break;
            case "debugPeriodicPowerWork":
              DebugPeriodicPowerWorker.enqueueDebugPowerWork(getApplicationContext());
              break;
            default:
              break;
          }
        }
      } catch (ExecutionException e) {
        // A failed lookup is only logged. That name is neither listed as unhealthy nor
        // re-scheduled.
        CCLog.e(getApplicationContext(), "ERROR IN CHECKING WORKER STATE", e);
      } catch (InterruptedException e) {
        CCLog.e(getApplicationContext(), "ERROR IN CHECKING WORKER STATE", e);
      }
    }

    // The list is used only for this log line. Re-scheduling has already happened inside the loop.
    if (nonHealthyWorkerNames.size() > 0) {
      CCLog.w(
          getApplicationContext(), "NON-RUNNING or NON-ENQUEUED workers: " + nonHealthyWorkerNames);
    } else {
      CCLog.i(getApplicationContext(), "All workers are in ENQUEUED or RUNNING state");
    }

    CCLog.d(getApplicationContext(), "EXECUTE HEALTH CHECK WORK END");
    // Success is returned however many works were unhealthy or failed their lookup.
    return new Result.Success();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    CCLog.w(getApplicationContext(), "ONE TIME HEALTH CHECK WORK STOPPED");
  }
}
