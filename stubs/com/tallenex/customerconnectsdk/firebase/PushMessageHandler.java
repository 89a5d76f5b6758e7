// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Records the SDK's push messages; it acts on none of them. */
public class PushMessageHandler {
    private static final List<Bundle> received = new ArrayList<>();

    public static synchronized void handle(Context context, Bundle data) {
        received.add(data);
    }
}
