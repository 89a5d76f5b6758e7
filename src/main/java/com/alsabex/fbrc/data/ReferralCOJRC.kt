/*
 * Exposes the referral COJ payload through a method tagged with its configuration key.
 */
package com.alsabex.fbrc.data

import com.alsabex.fbrc.annotations.Config

interface ReferralCOJRC {

    @Config(key = "coj_deals_purchase_secondary_cta")
    fun cojDealsPurchaseSecondaryCta(): ReferralCOJPayload
}
