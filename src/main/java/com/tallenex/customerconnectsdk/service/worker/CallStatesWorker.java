/*
 * Runs call-state handling in the background. enqueueCallStateWork copies the broadcast intent's
 * extras into WorkManager input data and queues a one-time request under one unique name, so
 * requests run one after another. doWork initialises the SDK, sends the work to CallEventService
 * according to the source extra, and blocks on a shared one-count latch. The latch is released by
 * the service callback, by the unknown-source branch, or by onStopped.
 */
package com.tallenex.customerconnectsdk.service.worker;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.service.CallEventService;
import com.tallenex.customerconnectsdk.service.SdkInitializer;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CallStatesWorker extends Worker {

    /**
     * Count of one, shared by doWork, the callback it creates and onStopped, so any one of them
     * can release the waiting thread.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public CallStatesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueCallStateWork(Context context, Intent intent) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // Requests are silently skipped below API 22, and also when the SDK is off or has no
        // instance id.
        if(currentAPIVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CCLog.w(context, "API:" + currentAPIVersion + " not supported by talleNex SDK.");
            return;
        }
        if(CollectionUtils.isSdkOffOrNoInstanceId(context)) {
            CCLog.w(context, "WORKER setupWorker SDKTurnedOff or no InstanceId");
            return;
        }

        CCLog.d(context, "WORKER setupWorker : " + intent.getAction());
        HashMap<String, Object> intentValues = new HashMap<>();
        // Every extra is copied as it is. Data only holds primitive, String and array values, so
        // other extra types cannot be carried into the input data.
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            Set<String> keys = bundle.keySet();
            CCLog.d(context, "Intent Extra Content: ");
            for (String key : keys) {
                intentValues.put(key, bundle.get(key));
                CCLog.d(context, "key: " + key + " value: " + bundle.get(key));
            }
        }

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putAll(intentValues);
        Data data = dataBuilder.build();

        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(CallStatesWorker.class);
        workRequestBuilder.setInputData(data);
        workRequestBuilder.addTag("allTallenexWork");
        OneTimeWorkRequest callStateWork = workRequestBuilder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        // APPEND chains a new request after any pending one with the same unique name, so call
        // events are processed in the order they arrive instead of replacing each other.
        workManager.enqueueUniqueWork("callStateWork", ExistingWorkPolicy.APPEND, callStateWork);
    }

    @Override
    public ListenableWorker.Result doWork() {
        CCLog.d(getApplicationContext(), "EXECUTE CALL STATE WORK START");
        Data inputData = getInputData();
        try {
            // Initialisation and loading the configuration come first, because the worker may run
            // in a fresh process where nothing is loaded yet.
            SdkInitializer.init(getApplicationContext());
            ConfigurationManager.getInstance().loadFromPrefIfNotLoaded(this.getApplicationContext());
            String action = inputData.getString("cc_intent_server_source");
            // -1 when the extra is missing or not a Long
            Object outgoingCallTime = inputData.getKeyValueMap().get("extra_new_outgoing_call_time");
            long newOutgoingCallTimestamp = outgoingCallTime instanceof Long ? (Long) outgoingCallTime : -1L;
            CCLog.d(getApplicationContext(), "CALL STATE WORKER source: " + action);
            // The listener only counts the latch down; the response itself is not used by this
            // worker.
            BackendService.EventListener callback = new BackendService.EventListener() {
                @Override
                public void onEvent(SpeedTestResponse speedTestResponse) {
                    latch.countDown();
                }
            };
            if("cc_intent_server_source_call_state".equals(action)) {
                CallEventService.getInstance().handleCallState(getApplicationContext(), inputData, callback);
            } else if("cc_intent_server_source_new_outgoing_call".equals(action)) {
                CallEventService.getInstance().handleNewOutgoingCall(getApplicationContext(), newOutgoingCallTimestamp, inputData, callback);
            } else {
                // An unknown or missing source releases the latch at once, so the await below
                // returns immediately.
                latch.countDown();
            }
            try {
                // The wait is capped at ten seconds, and its boolean result is ignored, so a
                // callback that never arrives only delays the end of the work.
                latch.await(10, TimeUnit.SECONDS);
            } catch(InterruptedException ie) {
                CCLog.e(getApplicationContext(), "InterruptedException in CallStatesWorker", ie);
            }
        } catch (Throwable t) {
            CCLog.e(getApplicationContext(), "ERROR WORKER: ", t);
            ErrorReporter.report(t);
        }
        CCLog.d(getApplicationContext(), "EXECUTE CALL STATE WORK END");
        // Success is returned even after an exception or a timeout, so a failed run never marks
        // the APPEND chain as failed and later call events still run.
        return new ListenableWorker.Result.Success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Drains the latch so that a doWork blocked in await returns as soon as WorkManager stops
        // the work.
        while(latch.getCount() > 0) {
            latch.countDown();
        }
        CCLog.w(getApplicationContext(), "CALL STATE WORK STOPPED");
    }
}
