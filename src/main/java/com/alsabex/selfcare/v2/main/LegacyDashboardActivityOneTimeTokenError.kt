package com.alsabex.selfcare.v2.main

import kotlin.jvm.internal.Lambda

internal class LegacyDashboardActivityOneTimeTokenError(
    private val activity: LegacyDashboardActivity
) : Lambda<Unit>(1), (Throwable) -> Unit {

    // Failures to fetch the one-time token are ignored.
    override fun invoke(throwable: Throwable) {
    }
}
