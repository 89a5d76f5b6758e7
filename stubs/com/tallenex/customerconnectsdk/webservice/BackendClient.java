// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice;

import android.content.Context;

import com.tallenex.customerconnectsdk.webservice.response.HeartbeatTimeResponse;

import java.io.IOException;
import java.util.List;

/** The SDK's backend is served nowhere here: every call is refused through its callback. */
public class BackendClient {

    private static <T> void refuse(ConfigCallback<T> callback, String call) {
        callback.onResult(call, null, new IOException("No customer-connect backend is served: " + call));
    }

    public void checkStatus(ConfigCallback<BackendResponse> callback, Context context) {
        refuse(callback, "checkStatus");
    }

    public void loadConfiguration(ConfigCallback<ConfigResponse> callback, Context context, String osVersion,
                                  String deviceModel, String installationId, String appVersion, String deviceId) {
        refuse(callback, "loadConfiguration");
    }

    public void requestServerTime(ConfigCallback<HeartbeatTimeResponse> callback, Context context) {
        refuse(callback, "requestServerTime");
    }

    public void saveInstallation(ConfigCallback<BackendResponse> callback, String installationId, String appVersion,
                                 String androidId, String msisdn, List<String> iccIds, List<String> phoneNumbers,
                                 String deviceModel, String deviceId, int slotCount, Context context) {
        refuse(callback, "saveInstallation");
    }
}
