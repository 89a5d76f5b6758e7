// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.firebase.FirebaseManager;

public class CollectionUtils {

    public static boolean isSdkTurnedOff(Context context) {
        return SdkPreferences.getInstance(context).isSdkTurnedOff();
    }

    public static boolean isSdkActive(Context context) {
        return CollectionController.isServiceConfigured(context);
    }

    public static boolean isCollectionEnabled(Context context) {
        return isSdkActive(context);
    }

    public static boolean isSdkOffOrNoInstanceId(Context context) {
        return isSdkTurnedOff(context) || FirebaseManager.getInstance().isInstanceIdMissing(context);
    }

    public static boolean isCallTrackingEnabled(Context context) {
        return isSdkActive(context)
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** The id of one drive test: the installation id and the test type. */
    public static String getInstanceId(Context context, int speedTestType) {
        return SdkPreferences.getInstance(context).getInstallationId() + "-" + speedTestType;
    }
}
