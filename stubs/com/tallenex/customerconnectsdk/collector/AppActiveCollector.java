// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.collector;

import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.model.EventType;

public class AppActiveCollector extends IntentCollector {
    public AppActiveCollector(Context context, Intent intent) {
        super(context, intent, EventType.ON_APPLICATION_ACTIVE);
    }
}
