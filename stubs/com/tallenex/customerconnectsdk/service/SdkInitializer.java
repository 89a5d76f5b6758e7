// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;

public class SdkInitializer {
    public static void init(Context context) {
        ConfigurationManager.getInstance().loadFromPrefIfNotLoaded(context);
    }
}
