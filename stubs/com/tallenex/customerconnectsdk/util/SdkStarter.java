// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.content.Context;

public class SdkStarter {
    public static boolean start(Context context, int runningApp) {
        return CollectionController.start(context, runningApp);
    }
}
