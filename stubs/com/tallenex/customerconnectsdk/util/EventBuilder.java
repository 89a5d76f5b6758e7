// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.SpeedTestResponse;

import java.util.ArrayList;
import java.util.List;

/** Builds events from measurements and reads the device's subscriptions. */
public class EventBuilder {

    public static SpeedTestResponse build(Context context, SpeedTestResponse measurement, EventType type) {
        SpeedTestResponse event = new SpeedTestResponse();
        event.eventType = type;
        event.timestamp = System.currentTimeMillis();
        if (measurement != null) {
            event.networkType = measurement.networkType;
            event.downstreamKbps = measurement.downstreamKbps;
            event.upstreamKbps = measurement.upstreamKbps;
        }
        return event;
    }

    public static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return new ArrayList<>();
        }
        List<SubscriptionInfo> subscriptions = context.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
        return subscriptions != null ? subscriptions : new ArrayList<SubscriptionInfo>();
    }

    public static List<SubscriptionInfo> getSubscriptionInfos(Context context) {
        return getActiveSubscriptions(context);
    }

    public static SubscriptionInfo getDefaultSubscription(Context context) {
        int defaultId = SubscriptionManager.getDefaultSubscriptionId();
        for (SubscriptionInfo info : getActiveSubscriptions(context)) {
            if (info.getSubscriptionId() == defaultId) return info;
        }
        return null;
    }

    public static TelephonyManager getTelephonyManager(Context context, SubscriptionInfo info, TelephonyManager defaultManager) {
        return defaultManager != null ? defaultManager.createForSubscriptionId(info.getSubscriptionId()) : null;
    }

    public static String getPhoneNumber(Context context, TelephonyManager telephonyManager, SubscriptionInfo info) {
        String number = info.getNumber();
        return number != null ? number : "";
    }
}
