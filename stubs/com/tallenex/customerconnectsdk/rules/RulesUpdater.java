// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.rules;

import android.content.Context;

/** The rules come from the SDK's backend, which is served nowhere here: the current rules stay. */
public class RulesUpdater {
    public void update(Context context, CompletionCallback<Void> callback) {
        callback.onComplete(null);
    }
}
