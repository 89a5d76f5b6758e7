// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import com.tallenex.customerconnectsdk.service.worker.OneTimeHealthCheckWorker;

/** Starts the SDK's work: the health check schedules each periodic worker. */
public class ServiceComponents {
    public static void start(Context service) {
        OneTimeHealthCheckWorker.schedule(service);
    }
}
