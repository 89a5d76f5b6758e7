// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

public class DeviceInfo {
    public static String getDeviceId() {
        return Build.MANUFACTURER + "_" + Build.DEVICE;
    }

    public static String getModelName(Context context) {
        return Build.MODEL;
    }

    /** The model name prefixed by the manufacturer unless the name already starts with it. */
    public static String getDeviceModel(Context context, String modelName) {
        String manufacturer = StringUtils.normalize(Build.MANUFACTURER);
        return modelName.startsWith(manufacturer) ? modelName : manufacturer + "_" + modelName;
    }

    public static boolean isPowerOnAc(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_AC;
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
