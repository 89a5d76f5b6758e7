// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.collector;

import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.model.EventType;

public class WifiStateCollector extends IntentCollector {
    public WifiStateCollector(Context context, Intent intent) {
        super(context, intent, EventType.ON_CELL_CHANGE);
    }
}
