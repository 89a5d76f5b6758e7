/*
 * Resolves CredentialsPreferences on each call by requesting that class from whatever c_2.i
 * returns for the stored callbacks, passing null for both remaining arguments.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.CredentialsPreferences

class CredentialsPrefsProvider(
    private val callbacks: ComponentCallbacks,
) : () -> CredentialsPreferences {
    override fun invoke(): CredentialsPreferences = c_2.i(callbacks).get<CredentialsPreferences>(CredentialsPreferences::class, null, null)
}
