// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestData;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.service.b.ServiceStartListener;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.webservice.TallenexBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the network through Android's APIs and keeps the events and speed tests it is given until they are
 * sent to the backend's stand-in (events as reports, speed tests as data).
 */
public class BackendService {
    private static final BackendService instance = new BackendService();

    private final List<SpeedTestResponse> events = new ArrayList<>();
    private final List<SpeedTestData> speedTests = new ArrayList<>();
    private final List<StopListener> stopListeners = new ArrayList<>();

    public interface EventListener {
        void onEvent(SpeedTestResponse speedTestResponse);
    }

    public interface DataSentListener {
        void onDataSent();
    }

    public interface SendConditionListener {
        void onResult(boolean canSend);
    }

    public interface SpeedTestCallback {
        void onComplete();
    }

    public interface StopListener {
        void onStop();
    }

    public static BackendService getInstance() {
        return instance;
    }

    public boolean connect(Context context) {
        return false;
    }

    public synchronized void disconnect(Context context) {
        for (StopListener listener : stopListeners) listener.onStop();
        stopListeners.clear();
    }

    public synchronized void addStopListener(StopListener listener) {
        stopListeners.add(listener);
    }

    public void startService(Context context, ServiceStartListener listener) {
        listener.onServiceStarted();
    }

    /** Reads the active network's type and bandwidth estimates. */
    public void collectMeasurement(Context context, long since, EventListener listener) {
        SpeedTestResponse measurement = new SpeedTestResponse();
        measurement.timestamp = System.currentTimeMillis();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps != null) {
            measurement.networkType = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "WIFI"
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "OTHER";
            measurement.downstreamKbps = caps.getLinkDownstreamBandwidthKbps();
            measurement.upstreamKbps = caps.getLinkUpstreamBandwidthKbps();
        } else {
            measurement.networkType = "NONE";
        }
        listener.onEvent(measurement);
    }

    public void saveEvent(Context context, long eventTime, SpeedTestResponse event, EventType type, EventListener listener, boolean sendNow) {
        record(event, eventTime, type);
        listener.onEvent(event);
    }

    public void sendEvent(Context context, long eventTime, SpeedTestResponse event, EventType type, EventListener listener, boolean sendNow) {
        saveEvent(context, eventTime, event, type, listener, sendNow);
    }

    /** Sends the speed tests taken since the last send. */
    public void sendData(Context context, DataSentListener listener) {
        String installationId = SdkPreferences.getInstance(context).getInstallationId();
        List<SpeedTestData> unsent;
        synchronized (this) {
            unsent = new ArrayList<>(speedTests);
            speedTests.clear();
        }
        for (SpeedTestData data : unsent) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ping", data.getPing());
            body.put("downloadSpeed", data.getDownloadSpeed());
            body.put("uploadSpeed", data.getUploadSpeed());
            TallenexBackend.take("speed_test", installationId, body);
        }
        listener.onDataSent();
    }

    /** The events recorded since the last report; they count as sent once taken. */
    public synchronized List<SpeedTestResponse> takeUnsentEvents() {
        List<SpeedTestResponse> unsent = new ArrayList<>(events);
        events.clear();
        return unsent;
    }

    public void createDriveTest(Context context, String instanceId, SpeedTestCallback callback) {
        callback.onComplete();
    }

    public synchronized void sendSpeedTest(Context context, String instanceId, SpeedTestData data, boolean driveTest,
                                           Integer subscriptionId, EventListener listener) {
        speedTests.add(data);
        if (listener != null) listener.onEvent(null);
    }

    private synchronized void record(SpeedTestResponse event, long eventTime, EventType type) {
        event.timestamp = eventTime;
        event.eventType = type;
        events.add(event);
    }
}
