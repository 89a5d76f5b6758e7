/*
 * Preference store opened under the exact name "spacial_event_details", with no members beyond its
 * constructor.
 */
package com.alsabex.selfcare.data.local.application;

import android.content.Context;

import preferences.PreferenceStore;

public final class SpecialEventDetails extends PreferenceStore {

    public SpecialEventDetails(Context context) {
        super(context, "spacial_event_details", false);
    }
}
