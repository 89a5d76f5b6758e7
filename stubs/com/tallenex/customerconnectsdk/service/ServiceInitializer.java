// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

public class ServiceInitializer {
    public static void initialize(Context service) {
        SdkInitializer.init(service);
    }
}
