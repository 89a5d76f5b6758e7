/*
 * A single per-user Boolean flag, decided from an RCPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface StripePayment {
    @get:Config("stripe_payment", checkUser = true)
    val isStripeEnabled : Boolean
}
