// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.model.SpeedTestData;
import com.tallenex.customerconnectsdk.service.BackendService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures ping, download and upload speed (KB/s) against the configured server; with no server
 * it takes the bandwidth estimates Android gives for the active network.
 */
public class SpeedTest {
    private static final int UPLOAD_BYTES = 256 * 1024;

    public interface SpeedTestListener {
        void onSpeedTestFinished(SpeedTestData data);
    }

    private final Context context;
    private final boolean periodic;
    private String serverAddress;
    private SpeedTestListener listener;

    public SpeedTest(Context context, boolean periodic) {
        this.context = context.getApplicationContext();
        this.periodic = periodic;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    public void start(boolean reportWhenDone) {
        execute(reportWhenDone);
    }

    public void execute(boolean reportWhenDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SpeedTestData data = serverAddress == null || serverAddress.isEmpty() ? estimate() : measure();
                SdkPreferences.getInstance(context).setLastSpeedTestTime(System.currentTimeMillis());
                if (listener != null) listener.onSpeedTestFinished(data);
            }
        }, "speed-test").start();
    }

    public void report(Context context, Integer subscriptionId, SpeedTestData data, boolean periodic,
                       BackendService.EventListener listener) {
        BackendService.getInstance().sendSpeedTest(context, SdkPreferences.getInstance(context).getInstallationId(),
                data, !periodic, subscriptionId, listener);
    }

    private SpeedTestData estimate() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return new SpeedTestData();
        return new SpeedTestData(null, caps.getLinkDownstreamBandwidthKbps() / 8.0, caps.getLinkUpstreamBandwidthKbps() / 8.0);
    }

    private SpeedTestData measure() {
        try {
            URL url = new URL(serverAddress);
            long start = System.nanoTime();
            HttpURLConnection ping = (HttpURLConnection) url.openConnection();
            ping.setRequestMethod("HEAD");
            ping.getResponseCode();
            ping.disconnect();
            double pingMs = (System.nanoTime() - start) / 1e6;

            start = System.nanoTime();
            HttpURLConnection download = (HttpURLConnection) url.openConnection();
            long bytes = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = download.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) bytes += n;
            }
            double downloadKBs = bytes / 1024.0 / ((System.nanoTime() - start) / 1e9);

            start = System.nanoTime();
            HttpURLConnection upload = (HttpURLConnection) url.openConnection();
            upload.setDoOutput(true);
            upload.setFixedLengthStreamingMode(UPLOAD_BYTES);
            try (OutputStream out = upload.getOutputStream()) {
                out.write(new byte[UPLOAD_BYTES]);
            }
            upload.getResponseCode();
            double uploadKBs = UPLOAD_BYTES / 1024.0 / ((System.nanoTime() - start) / 1e9);
            return new SpeedTestData(pingMs, downloadKBs, uploadKBs);
        } catch (Exception e) {
            return new SpeedTestData();
        }
    }
}
