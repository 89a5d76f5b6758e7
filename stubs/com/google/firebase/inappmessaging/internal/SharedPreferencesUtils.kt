// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

import android.content.SharedPreferences

/** The flags In-App Messaging keeps on the device. */
class SharedPreferencesUtils(private val preferences: SharedPreferences) {

    /** Stores [value] under [key]. */
    fun b(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    /** Stores [value] under [key]. */
    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** The flag stored under [key], or [default] when none is. */
    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
}
