/*
 * Preference store named "support_details" with a ten-minute check against a saved callback time.
 */
package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import preferences.PreferenceStore;

public final class SupportDetails extends PreferenceStore {

    public SupportDetails(Context context) {
        super(context, "support_details", false);
    }

    public final boolean isCallbackExpired() {
        long callbackTimestamp = getLong("callback_timestamp_key");
        long timeSinceCallback = System.currentTimeMillis() - callbackTimestamp;
        long callbackExpiryTime = TimeUnit.MINUTES.toMillis(10);
        // True while under ten minutes have passed: a stored 1,000,000 ms gives true at 1,300,000
        // ms (300,000 < 600,000) and false at 1,700,000 ms.
        return timeSinceCallback < callbackExpiryTime;
    }
}
