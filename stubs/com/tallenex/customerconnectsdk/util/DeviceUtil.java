// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;

import com.tallenex.customerconnectsdk.data.SdkPreferences;

import java.util.List;

public class DeviceUtil {
    public static String getMsisdn(Context context) {
        return SdkPreferences.getInstance(context).getMsisdn();
    }

    public static String getUniqueDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : SdkPreferences.getInstance(context).getInstallationId();
    }

    /** True when the device has at most one active subscription, so a measurement holds for all. */
    public static boolean isSharedAcrossSims(Context context) {
        List<SubscriptionInfo> subscriptions = EventBuilder.getActiveSubscriptions(context);
        return subscriptions.size() <= 1;
    }
}
