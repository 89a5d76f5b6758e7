/*
 * Preference store under the name "notification_preference". The deprecated getInstance fetches it
 * from Koin, which must already hold a definition for this class, or the lookup fails.
 */
package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import preferences.PreferenceStore;

public final class NotificationPreference extends PreferenceStore {

    public NotificationPreference(Context context) {
        super(context, "notification_preference", false);
    }

    /**
     * @deprecated Access from the koin reference with {@link org.koin.java.KoinJavaComponent#get(Class)}
     */
    @Deprecated
    public static NotificationPreference getInstance() {
        return org.koin.java.KoinJavaComponent.get(NotificationPreference.class);
    }
}
