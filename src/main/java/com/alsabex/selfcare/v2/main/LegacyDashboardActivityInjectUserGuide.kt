/*
 * Returns UserGuide on each invocation by calling get with the UserGuide class and two null
 * arguments on what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import com.alsabex.selfcare.data.local.application.UserGuide
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectUserGuide(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<UserGuide>(0), () -> UserGuide {

    override fun invoke(): UserGuide =
        c_2.i(componentCallbacks).get<UserGuide>(UserGuide::class, null, null)
}
