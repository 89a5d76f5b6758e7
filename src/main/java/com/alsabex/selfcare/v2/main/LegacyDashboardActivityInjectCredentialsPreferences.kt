/*
 * Returns CredentialsPreferences whenever invoked, by calling get with the CredentialsPreferences
 * class and two null arguments on the object c_2.i returns for the stored ComponentCallbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.CredentialsPreferences
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectCredentialsPreferences(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<CredentialsPreferences>(0), () -> CredentialsPreferences {

    override fun invoke(): CredentialsPreferences =
        c_2.i(componentCallbacks).get<CredentialsPreferences>(CredentialsPreferences::class, null, null)
}
