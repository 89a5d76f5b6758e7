// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.b;

import android.content.Context;

import com.tallenex.customerconnectsdk.rules.CompletionCallback;

/** No backend is served for heartbeats: each send is refused with exit code 1. */
public class HeartbeatSender {
    public void send(Context context, CompletionCallback<Integer> callback) {
        callback.onComplete(1);
    }
}
