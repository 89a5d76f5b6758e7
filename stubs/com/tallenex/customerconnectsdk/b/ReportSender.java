// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.b;

import android.content.Context;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;
import com.tallenex.customerconnectsdk.rules.CompletionCallback;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.webservice.TallenexBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sends the events recorded since the last report to the backend, one report each; exit code 0 when taken. */
public class ReportSender {
    public void send(Context context, CompletionCallback<Integer> callback) {
        String installationId = SdkPreferences.getInstance(context).getInstallationId();
        List<SpeedTestResponse> events = BackendService.getInstance().takeUnsentEvents();
        for (SpeedTestResponse event : events) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("eventType", String.valueOf(event.eventType));
            body.put("timestamp", event.timestamp);
            body.put("networkType", event.networkType);
            body.put("downstreamKbps", event.downstreamKbps);
            body.put("upstreamKbps", event.upstreamKbps);
            TallenexBackend.take("report", installationId, body);
        }
        callback.onComplete(0);
    }
}
