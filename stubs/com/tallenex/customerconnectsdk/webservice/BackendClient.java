// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.webservice;

import android.content.Context;

import com.tallenex.customerconnectsdk.webservice.response.HeartbeatTimeResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's calls to its backend, answered by the backend's stand-in ({@link TallenexBackend}). */
public class BackendClient {

    public void checkStatus(ConfigCallback<BackendResponse> callback, Context context) {
        BackendResponse response = new BackendResponse();
        response.setSuccessful(true);
        callback.onResult("checkStatus", response, null);
    }

    public void loadConfiguration(ConfigCallback<ConfigResponse> callback, Context context, String osVersion,
                                  String deviceModel, String installationId, String appVersion, String deviceId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("osVersion", osVersion);
        body.put("deviceModel", deviceModel);
        body.put("appVersion", appVersion);
        body.put("deviceId", deviceId);
        TallenexBackend.take("configuration", installationId, body);
        ConfigResponse response = new ConfigResponse(TallenexBackend.configurationFor(installationId));
        response.setSuccessful(true);
        callback.onResult("loadConfiguration", response, null);
    }

    public void requestServerTime(ConfigCallback<HeartbeatTimeResponse> callback, Context context) {
        HeartbeatTimeResponse response = new HeartbeatTimeResponse(System.currentTimeMillis());
        response.setSuccessful(true);
        callback.onResult("requestServerTime", response, null);
    }

    public void saveInstallation(ConfigCallback<BackendResponse> callback, String installationId, String appVersion,
                                 String androidId, String msisdn, List<String> iccIds, List<String> phoneNumbers,
                                 String deviceModel, String deviceId, int slotCount, Context context) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appVersion", appVersion);
        body.put("androidId", androidId);
        body.put("msisdn", msisdn);
        body.put("iccIds", iccIds);
        body.put("phoneNumbers", phoneNumbers);
        body.put("deviceModel", deviceModel);
        body.put("deviceId", deviceId);
        body.put("slotCount", slotCount);
        TallenexBackend.take("installation", installationId, body);
        BackendResponse response = new BackendResponse();
        response.setSuccessful(true);
        callback.onResult(msisdn, response, null);
    }
}
