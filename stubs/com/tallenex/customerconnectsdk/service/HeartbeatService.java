// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;


/** Keeps the time of the last heartbeat; no backend is served, so none is sent. */
public class HeartbeatService {
    private static final HeartbeatService instance = new HeartbeatService();
    private long lastHeartbeat;

    public interface ServiceStartListener {
        void onStarted();
    }

    public static HeartbeatService getInstance() {
        return instance;
    }

    public void start(Context context, ServiceStartListener listener) {
        lastHeartbeat = System.currentTimeMillis();
        listener.onStarted();
    }
}
