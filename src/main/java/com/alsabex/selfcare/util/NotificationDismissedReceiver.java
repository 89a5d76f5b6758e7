/*
 * Handles the broadcast sent when a notification is dismissed. If the intent extras hold both
 * "_dId" and "_mId", it sends a CleverTap tracking event with them as deliveryId and broadlogId,
 * plus action "2". If either id is absent, it only logs. The event name comes from a string
 * resource.
 */
package com.alsabex.selfcare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import logging.Logger;

import com.alsabex.instrumentation.clevertap.ClevertapUtils;
import com.alsabex.selfcare.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationDismissedReceiver";

    @Override
    public final void onReceive(Context context, final Intent intent) {
        Logger.tag(TAG).debug("Dismissed Notification");
        Bundle extras = intent.getExtras();
        String deliveryId = extras.getString("_dId");
        String broadlogId = extras.getString("_mId");
        Map<String, String> clevertapParams = new HashMap<>();
        if (deliveryId != null && broadlogId != null) {
            clevertapParams.put("deliveryId", deliveryId);
            clevertapParams.put("broadlogId", broadlogId);
            clevertapParams.put("action", "2");

            ClevertapUtils.trackEvent(R.string.ct_tracking, clevertapParams);
        }
    }
}
