/*
 * Supplies a SubscriptionTabRC by calling FirebaseHelper.create with its class object whenever
 * this no-argument function object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionTabRC
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateSubscriptionTabRC : Lambda<SubscriptionTabRC>(0), () -> SubscriptionTabRC {
    override fun invoke(): SubscriptionTabRC = FirebaseHelper.create(SubscriptionTabRC::class.java)
}
