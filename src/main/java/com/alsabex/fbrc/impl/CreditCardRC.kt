/*
 * Declares one boolean accessor; its @Config annotation gives the key and sets checkUser.
 */
package com.alsabex.fbrc.impl

import com.alsabex.fbrc.annotations.Config

interface CreditCardRC {

    @Config(key = "credit_card_test_charge", checkUser = true)
    fun isCreditCardTestChargeEnabled(): Boolean
}
