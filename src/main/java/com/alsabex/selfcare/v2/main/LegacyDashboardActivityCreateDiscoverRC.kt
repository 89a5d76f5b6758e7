/*
 * Supplies a DiscoverRC by calling FirebaseHelper.create with its class whenever this function
 * object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateDiscoverRC : Lambda<DiscoverRC>(0), () -> DiscoverRC {
    override fun invoke(): DiscoverRC = FirebaseHelper.create(DiscoverRC::class.java)
}
