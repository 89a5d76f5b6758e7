// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.rules;

import android.content.Context;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.webservice.TallenexBackend;

import java.util.Collections;

/** Asks the backend's stand-in for the installation's rules; it holds none beyond the current ones, which stay. */
public class RulesUpdater {
    public void update(Context context, CompletionCallback<Void> callback) {
        TallenexBackend.take("rules", SdkPreferences.getInstance(context).getInstallationId(),
                Collections.<String, Object>emptyMap());
        callback.onComplete(null);
    }
}
