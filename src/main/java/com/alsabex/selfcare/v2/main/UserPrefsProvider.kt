/*
 * Obtains UserPreferences by asking the result of c_2.i(callbacks) for that class, passing null
 * twice and caching nothing.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.UserPreferences

class UserPrefsProvider(
    private val callbacks: ComponentCallbacks,
) : () -> UserPreferences {
    override fun invoke(): UserPreferences = c_2.i(callbacks).get<UserPreferences>(UserPreferences::class, null, null)
}
