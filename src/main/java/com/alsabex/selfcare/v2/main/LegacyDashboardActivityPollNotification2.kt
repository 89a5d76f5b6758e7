package com.alsabex.selfcare.v2.main

import b40.a_2
import kotlin.jvm.internal.Lambda

internal object LegacyDashboardActivityPollNotification2 : Lambda<Unit>(1), (Throwable) -> Unit {
    /**
     * Failures go only to a_2.d; nothing is rethrown.
     */
    override fun invoke(throwable: Throwable) {
        a_2.d(throwable)
    }
}
