/*
 * Returns UserPreferences on each invocation by calling get with the UserPreferences class and two
 * null arguments on what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.UserPreferences
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectUserPreferences(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<UserPreferences>(0), () -> UserPreferences {

    override fun invoke(): UserPreferences =
        c_2.i(componentCallbacks).get<UserPreferences>(UserPreferences::class, null, null)
}
