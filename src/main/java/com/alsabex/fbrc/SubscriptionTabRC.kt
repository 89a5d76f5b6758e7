/*
 * A per-user function flag and a SubscriptionPayload, both read from the subscriptions_tab key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.SubscriptionPayload

interface SubscriptionTabRC {
    @Config("subscriptions_tab", checkUser = true)
    fun enableSubscriptionTab(): Boolean

    @get:Config("subscriptions_tab")
    val subscriptionPayload: SubscriptionPayload
}
