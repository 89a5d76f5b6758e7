/*
 * Supplies a StripePayment by calling FirebaseHelper.create with its class whenever this
 * no-argument function object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.StripePayment
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateStripePayment : Lambda<StripePayment>(0), () -> StripePayment {
    override fun invoke(): StripePayment = FirebaseHelper.create(StripePayment::class.java)
}
