/*
 * Backs an androidx Preference screen with UserPreferences: only the key analytics_load_from_local
 * is mapped, to storage.gaStatus, for both reads and writes; any other key is logged, reads of it
 * return defValue and writes to it are dropped.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import androidx.preference.PreferenceDataStore
import logging.Logger
import app.prefs.UserPreferences

class AnalyticsPreferenceStore(val storage: UserPreferences) : PreferenceDataStore() {
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (key == "analytics_load_from_local") storage.gaStatus.get()
        else {
            Logger.i("Key `$key` is undefined! returning false")
            return defValue
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        if (key == "analytics_load_from_local") storage.gaStatus.set(value)
        else Logger.i("Key `$key` is undefined! No value has been set")
    }
}
