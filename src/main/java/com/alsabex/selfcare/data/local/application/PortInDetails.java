/*
 * Preference store under the name "portin_details", adding nothing beyond the base PreferenceStore
 * behaviour.
 */
package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import preferences.PreferenceStore;

public final class PortInDetails extends PreferenceStore {

    public PortInDetails(Context context) {
        super(context, "portin_details", false);
    }
}
