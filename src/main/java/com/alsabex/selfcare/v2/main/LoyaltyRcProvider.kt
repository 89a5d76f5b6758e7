package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoyaltyRC

object LoyaltyRcProvider : () -> LoyaltyRC {
    /**
     * Creates the config on every call; this object holds no state.
     */
    override fun invoke(): LoyaltyRC = FirebaseHelper.create(LoyaltyRC::class.java)
}
