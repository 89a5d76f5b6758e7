/*
 * Runs a one-shot job that pulls configuration from the backend and applies it, retrying with a
 * linear backoff until a pull succeeds. schedule() requires a network connection and uses REPLACE,
 * so each call starts a fresh pull under "oneTimeConfigPullWork". doWork() first loads the stored
 * configuration and keeps a copy as a backup, then calls loadConfig. The callback records whether
 * the response succeeded and hands the latch and the backup to applyConfigurations. doWork resumes
 * once the latch reaches zero and returns Success or Retry according to the recorded flag.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.configuration.Configuration;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.firebase.FirebaseManager;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;
import com.tallenex.customerconnectsdk.webservice.BackendResponse;
import com.tallenex.customerconnectsdk.webservice.ConfigResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OneTimeConfigurationPullWorker extends Worker {

  /**
   * The count starts at two, and the only code here that receives the latch, apart from onStopped,
   * is applyConfigurations.
   */
  public final CountDownLatch latch = new CountDownLatch(2);

  /**
   * Schedules a pull configuration request.
   *
   * @param context the context from the calling thread.
   */
  public static void schedule(Context context) {
    CCLog.d(context, "Setting up one time configuration pull worker");
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
      CCLog.w(context, "API:" + version + " not supported by talleNex SDK.");
      return;
    }
    // The pull is skipped when the SDK is turned off or when no instance id is available.
    if (SdkPreferences.getInstance(context).isSdkTurnedOff()
        || FirebaseManager.getInstance().isInstanceIdMissing(context)) {
      CCLog.w(context, "WORKER setupWorker no InstanceId");
      return;
    }

    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();

    // Each Retry from doWork waits 10 minutes times the attempt count (10, 20, 30 ...) before the
    // next try.
    OneTimeWorkRequest.Builder builder10m =
        new OneTimeWorkRequest.Builder(OneTimeConfigurationPullWorker.class)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES);
    builder10m.setConstraints(constraints); // states that work will not run until internet is accessible.
    builder10m.addTag("allTallenexWork");

    OneTimeWorkRequest configPullRequest = builder10m.build();

    WorkManager.getInstance(context)
        .enqueueUniqueWork("oneTimeConfigPullWork", ExistingWorkPolicy.REPLACE, configPullRequest);
  }

  /**
   * Use schedule(context).
   *
   * @param context the context from the calling thread.
   * @param params the worker parameters built by WorkManager.
   */
  public OneTimeConfigurationPullWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public Result doWork() {
    CCLog.i(getApplicationContext(), "EXECUTE ONE TIME CONFIGURATION WORK START");

    BackendResponse backendResponse = new BackendResponse();

    // Stored preferences are loaded first, so the backup copy reflects the persisted
    // configuration.
    ConfigurationManager.getInstance().loadFromSharedPref(getApplicationContext());
    // The backup is taken before loadConfig runs, and it is passed on to applyConfigurations in
    // the callback.
    Configuration backup = ConfigurationManager.getInstance().getConfiguration().copy();

    ConfigurationManager.getInstance()
        .loadConfig(
            getApplicationContext(),
            new ConfigCallback<ConfigResponse>() {

              @Override
              public void onResult(
                  String instanceId,
                  ConfigResponse response,
                  Exception ex) {
                // A success needs a response that is present and reports success. A null or failed
                // response both give false.
                boolean success = response != null && response.isSuccessful();
                backendResponse.setSuccessful(success);

                // applyConfigurations runs on failure as well as on success. The flag only decides
                // what doWork returns.
                ConfigurationManager.getInstance()
                    .applyConfigurations(latch, getApplicationContext(), backup);
              }
            });
    try {
      // There is no timeout, so the wait ends only when both counts are gone or onStopped drains
      // them.
      latch.await();
    } catch (InterruptedException e1) {
      CCLog.e(getApplicationContext(), "Error in await latch ", e1);
    }

    CCLog.i(getApplicationContext(), "EXECUTE ONE TIME CONFIGURATION WORK END");

    if (backendResponse.isSuccessful()) {
      return new Result.Success();
    }
    CCLog.i(getApplicationContext(), "EXECUTE ONE TIME CONFIGURATION WORK FAILED. RETRY INITIATED.");

    // Retry makes WorkManager run this request again after the linear backoff set in schedule().
    return new Result.Retry();
  }

  @Override
  public void onStopped() {
    super.onStopped();
    // The loop removes whatever remains of the two counts, so a blocked doWork can return.
    while (latch.getCount() > 0) {
      latch.countDown();
    }
    CCLog.w(getApplicationContext(), "ONE TIME CONFIGURATION WORK STOPPED");
  }
}
