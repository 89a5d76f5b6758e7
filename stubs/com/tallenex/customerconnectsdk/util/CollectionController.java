// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.service.CCService;

/** Starts and stops the SDK's collection service. */
public class CollectionController {

    public static boolean start(Context context, int runningApp) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        if (prefs.isSdkTurnedOff()) return false;
        prefs.saveStartTime(System.currentTimeMillis());
        startCollection(context, runningApp);
        return true;
    }

    public static void stop(Context context) {
        stopCollection(context);
    }

    public static void startCollection(Context context, int runningApp) {
        context.startService(new Intent(context, CCService.class).putExtra("running_app", runningApp));
    }

    public static void stopCollection(Context context) {
        context.stopService(new Intent(context, CCService.class));
    }

    public static void stopSdk(Context context) {
        SdkPreferences.getInstance(context).setSdkTurnedOff(true);
        stopCollection(context);
    }

    public static boolean isServiceConfigured(Context context) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        return prefs.isSdkStarted() && !prefs.isSdkTurnedOff();
    }
}
