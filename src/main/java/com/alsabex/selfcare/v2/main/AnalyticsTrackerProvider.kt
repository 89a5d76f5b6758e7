/*
 * Supplies an AnalyticsTracker on demand by asking the object that c_2.i returns for the stored
 * callbacks for that type, with the other two arguments null.
 */
package com.alsabex.selfcare.v2.main

import app.analytics4.AnalyticsTracker
import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2

class AnalyticsTrackerProvider(
    private val callbacks: ComponentCallbacks,
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = c_2.i(callbacks).get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
}
