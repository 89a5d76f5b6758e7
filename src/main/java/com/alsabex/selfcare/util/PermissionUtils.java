/*
 * Helpers for reading permission request results and for checking whether notifications may be
 * shown.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public abstract class PermissionUtils {

    /**
     * An empty result array counts as denied; otherwise every entry must be 0, the granted value.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasNotificationPermission(Context context) {
        // Below API 33 only the app's notification setting matters; from 33 on the runtime
        // permission must also be granted.
        if (Build.VERSION.SDK_INT < 33 || SystemCompatUtils.getPostNotificationsPermission(context) == 0) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return false;
    }
}
