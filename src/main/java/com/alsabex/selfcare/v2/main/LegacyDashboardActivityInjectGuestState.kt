/*
 * Returns GuestState on each invocation by calling get with GuestState's class and two nulls on
 * what c_2.i returns for the held callbacks.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.prefs.GuestState
import kotlin.jvm.internal.Lambda

class LegacyDashboardActivityInjectGuestState(
    private val componentCallbacks: ComponentCallbacks
) : Lambda<GuestState>(0), () -> GuestState {

    override fun invoke(): GuestState =
        c_2.i(componentCallbacks).get<GuestState>(GuestState::class, null, null)
}
