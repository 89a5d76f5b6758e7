package com.tallenex.customerconnectsdk.util;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.tallenex.customerconnectsdk.a.ApiKeyStore;
import com.tallenex.customerconnectsdk.data.SdkPreferences;

/**
 * This class contains methods to be called by the parent App
 */
public class TallenexInit {
    /**
     * API 22; both workers check this level before scheduling.
     */
    public static final int MIN_API_VER_SUPPORTED = Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * On API 28 and higher, sets a VM policy that permits non-SDK API usage.
     */
    public static void applicationOnCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.permitNonSdkApiUsage().build());
        }
    }

    /**
     * Saves the given api key, whose parts are separated by ':'
     */
    public static boolean saveApiKey(Context context, String apiKey) {
        boolean result = false;
        try {
            CCLog.d(context, "Save API KEY");
            // A null key throws inside the try, as does any failure in ApiKeyStore.save, so the
            // method returns false instead of throwing.
            String[] apiKeyParts = apiKey.split(":");
            result = ApiKeyStore.save(context, apiKeyParts);
        } catch (Exception e) {
            CCLog.e(context, "Error saving api key", e);
        }
        return result;
    }

    /**
     * Stores the MSISDN of the device
     */
    public static void setMsisdn(Context context, String msisdn){
        SdkPreferences.getInstance(context).saveMsisdn(msisdn);
    }

    /**
     * Turns the SDK on and starts it
     */
    public static boolean startTalleNex(Context context, int runningApp) {
        CCLog.i(context, "talleNexSDK turned On By Parent App");
        // The turned-off flag is saved before CollectionController.start runs.
        SdkPreferences.getInstance(context).setSdkTurnedOff(false);
        return CollectionController.start(context, runningApp);
    }
    /**
     * Turns the SDK off and stops it
     */
    public static void stopTalleNex(Context context) {
        CCLog.i(context, "talleNexSDK turned Off By Parent App");
        // The turned-off flag is saved before CollectionController.stop runs.
        SdkPreferences.getInstance(context).setSdkTurnedOff(true);
        CollectionController.stop(context);
    }

}
