/*
 * Supplies a Standalone5GRC by calling FirebaseHelper.create with its class whenever this
 * no-argument function object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.Standalone5GRC
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateStandalone5GRC : Lambda<Standalone5GRC>(0), () -> Standalone5GRC {
    override fun invoke(): Standalone5GRC = FirebaseHelper.create(Standalone5GRC::class.java)
}
