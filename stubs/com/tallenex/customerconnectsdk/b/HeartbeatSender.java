// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.b;

import android.content.Context;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.rules.CompletionCallback;
import com.tallenex.customerconnectsdk.util.AppVersion;
import com.tallenex.customerconnectsdk.webservice.TallenexBackend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sends the installation's heartbeat (its number, app version and SDK state) to the backend; exit code 0 when taken. */
public class HeartbeatSender {
    public void send(Context context, CompletionCallback<Integer> callback) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msisdn", prefs.getMsisdn());
        body.put("appVersion", AppVersion.getVersion(context));
        body.put("sdkStarted", prefs.isSdkStarted());
        body.put("sdkTurnedOff", prefs.isSdkTurnedOff());
        TallenexBackend.take("heartbeat", prefs.getInstallationId(), body);
        callback.onComplete(0);
    }
}
