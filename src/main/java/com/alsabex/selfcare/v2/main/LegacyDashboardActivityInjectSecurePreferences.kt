/*
 * Returns SecurePreferences on each invocation by calling get with the SecurePreferences class and
 * two nulls on what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.SecurePreferences
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectSecurePreferences(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<SecurePreferences>(0), () -> SecurePreferences {

    override fun invoke(): SecurePreferences =
        c_2.i(componentCallbacks).get<SecurePreferences>(SecurePreferences::class, null, null)
}
