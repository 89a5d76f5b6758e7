/*
 * Stores preference values for one flag category in a SharedPreferences file named by the
 * category. Every key is prefixed with that name and an underscore. Getters return the caller's
 * default when the prefixed key is absent, and reset wipes the whole file.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.Context

import androidx.preference.PreferenceDataStore

import com.alsabex.fbrc.Resettable
import com.alsabex.selfcare.v2.secretprefs.annotations.Category


import logging.Logger

class FeatureFlagDataStore(context: Context, category: Category) : PreferenceDataStore(), Resettable {
    private val prefix = "${category.sharedPrefName}_"
    private val sharedPref = context.getSharedPreferences(
        category.sharedPrefName,
        Context.MODE_PRIVATE
    )

    /**
     * With sharedPrefName "basic_prefs", the key "login_email" is stored as
     * "basic_prefs_login_email".
     */
    private fun compoundKey(key: String) = "$prefix$key"

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (sharedPref.contains(compoundKey(key))) {
            sharedPref.getBoolean(compoundKey(key), defValue)
        } else {
            defValue
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        return if (sharedPref.contains(compoundKey(key))) {
            sharedPref.getString(compoundKey(key), defValue)
        } else {
            defValue
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(compoundKey(key), value).apply()
    }

    override fun putString(key: String, value: String?) {
        sharedPref.edit().putString(compoundKey(key), value).apply()
    }

    override fun reset() {
        // substringBefore stops at the first underscore, so the prefix "basic_prefs_" logs as
        // "basic", while clear() still empties the entire file.
        Logger.log("Resetting ${prefix.substringBefore("_", prefix)}")
        sharedPref.edit().clear().apply()
    }
}
