/*
 * Creates a SubscriptionTabRC through FirebaseHelper.create on every invocation, and keeps no
 * instance between calls.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionTabRC

object SubscriptionTabRcProvider : () -> SubscriptionTabRC {
    override fun invoke(): SubscriptionTabRC = FirebaseHelper.create(SubscriptionTabRC::class.java)
}
