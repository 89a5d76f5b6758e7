// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.collector;

import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.util.EventBuilder;

/** Measures the network when an intent of its kind arrives and saves that as an event. */
public abstract class IntentCollector {
    protected final Context context;
    protected final Intent intent;
    private final EventType type;

    protected IntentCollector(Context context, Intent intent, EventType type) {
        this.context = context;
        this.intent = intent;
        this.type = type;
    }

    public void collect() {
        final long time = System.currentTimeMillis();
        BackendService.getInstance().collectMeasurement(context, time, new BackendService.EventListener() {
            @Override
            public void onEvent(SpeedTestResponse measurement) {
                BackendService.getInstance().saveEvent(context, time, EventBuilder.build(context, measurement, type), type,
                        new BackendService.EventListener() {
                            @Override
                            public void onEvent(SpeedTestResponse saved) {
                            }
                        }, false);
            }
        });
    }
}
