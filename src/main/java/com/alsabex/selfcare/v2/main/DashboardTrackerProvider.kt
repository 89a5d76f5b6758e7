/*
 * Gives a DashboardTracker by looking up its class on the result of c_2.i(callbacks), with both
 * trailing arguments null and no caching here.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import tracking.DashboardTracker

class DashboardTrackerProvider(
    private val callbacks: ComponentCallbacks,
) : () -> DashboardTracker {
    override fun invoke(): DashboardTracker = c_2.i(callbacks).get<DashboardTracker>(DashboardTracker::class, null, null)
}
