/*
 * Returns AppConfig on each invocation by calling get with AppConfig's class and two nulls on what
 * c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.config.AppConfig
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectAppConfig(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<AppConfig>(0), () -> AppConfig {

    override fun invoke(): AppConfig =
        c_2.i(componentCallbacks).get<AppConfig>(AppConfig::class, null, null)
}
