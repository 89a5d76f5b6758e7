// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import androidx.work.Data;

import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.util.EventBuilder;

/** Turns call state changes into events and hands them to the backend service. */
public class CallEventService {
    private static final CallEventService instance = new CallEventService();

    public static CallEventService getInstance() {
        return instance;
    }

    public void handleCallState(Context context, Data inputData, BackendService.EventListener listener) {
        String state = inputData.getString("state");
        EventType type = "OFFHOOK".equals(state) ? EventType.ON_CALL_ANSWER
                : "IDLE".equals(state) ? EventType.ON_CALL_ENDED : EventType.ON_CALL_IN_PROGRESS;
        save(context, System.currentTimeMillis(), type, listener);
    }

    public void handleNewOutgoingCall(Context context, long callTime, Data inputData, BackendService.EventListener listener) {
        save(context, callTime > 0 ? callTime : System.currentTimeMillis(), EventType.ON_OUTGOING_CALL_REQUEST, listener);
    }

    private void save(final Context context, final long time, final EventType type, final BackendService.EventListener listener) {
        BackendService.getInstance().collectMeasurement(context, time, new BackendService.EventListener() {
            @Override
            public void onEvent(SpeedTestResponse measurement) {
                BackendService.getInstance().saveEvent(context, time, EventBuilder.build(context, measurement, type), type, listener, false);
            }
        });
    }
}
