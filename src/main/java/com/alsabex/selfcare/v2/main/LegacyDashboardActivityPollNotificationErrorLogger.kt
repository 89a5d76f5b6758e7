package com.alsabex.selfcare.v2.main

import timber.log.Timber
import kotlin.jvm.internal.Lambda

internal object LegacyDashboardActivityPollNotificationErrorLogger : Lambda<Unit>(1), (Throwable) -> Unit {
    /**
     * Failures go only to Timber.e; nothing is rethrown.
     */
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
