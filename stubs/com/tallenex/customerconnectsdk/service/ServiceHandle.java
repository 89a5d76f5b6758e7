// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import androidx.work.WorkManager;

/** What a collection service started; shutting it down cancels the SDK's scheduled work. */
public class ServiceHandle {
    private static final String[] WORK_TAGS = {"allTallenexWork", "minimumHealthWorkers"};

    private final Context service;

    ServiceHandle(Context service) {
        this.service = service;
    }

    public void shutdown() {
        WorkManager workManager = WorkManager.getInstance(service.getApplicationContext());
        for (String tag : WORK_TAGS) workManager.cancelAllWorkByTag(tag);
        ServiceRegistry.remove(service);
    }
}
