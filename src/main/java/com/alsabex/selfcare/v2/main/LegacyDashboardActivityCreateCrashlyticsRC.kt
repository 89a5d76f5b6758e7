/*
 * Supplies a CrashlyticsRC by calling FirebaseHelper.create with its class whenever this
 * no-argument function object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateCrashlyticsRC : Lambda<CrashlyticsRC>(0), () -> CrashlyticsRC {
    override fun invoke(): CrashlyticsRC = FirebaseHelper.create(CrashlyticsRC::class.java)
}
