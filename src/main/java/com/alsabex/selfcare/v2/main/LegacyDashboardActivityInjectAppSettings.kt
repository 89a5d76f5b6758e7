/*
 * Returns AppSettings on each invocation by calling get with the AppSettings class and two null
 * arguments on what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.preferences.AppSettings
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectAppSettings(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<AppSettings>(0), () -> AppSettings {

    override fun invoke(): AppSettings =
        c_2.i(componentCallbacks).get<AppSettings>(AppSettings::class, null, null)
}
