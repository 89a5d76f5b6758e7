// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import com.tallenex.customerconnectsdk.webservice.BackendResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counts the send conditions and backend answers the SDK meets. */
public class SendStatusTracker {
    private static final Map<String, Integer> counts = new LinkedHashMap<>();

    private static synchronized void track(String status) {
        Integer count = counts.get(status);
        counts.put(status, count == null ? 1 : count + 1);
    }

    public static void trackBackendResponse(Context context, BackendResponse response) {
        track(response != null && response.isSuccess() ? "BACKEND_OK" : "BACKEND_FAILED");
    }

    public static void trackMobile(Context context) { track("MOBILE"); }

    public static void trackMobileAndPowerOnAc(Context context) { track("MOBILE_AND_POWER_ON_AC"); }

    public static void trackPowerOnAc(Context context) { track("POWER_ON_AC"); }

    public static void trackWifi(Context context) { track("WIFI"); }

    public static void trackWifiAndPowerOnAc(Context context) { track("WIFI_AND_POWER_ON_AC"); }

    public static void trackScanMode(Context context, String scanMode) { track("SCAN_MODE " + scanMode); }
}
