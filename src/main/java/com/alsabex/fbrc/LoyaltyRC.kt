/*
 * Combines a per-user page flag with four payload objects, each read from a separate key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.COJFindOutMorePageLoad
import com.alsabex.fbrc.data.COJTierProgressionPageLoad
import com.alsabex.fbrc.data.LoyaltyUrlPayLoad
import com.alsabex.fbrc.data.LoyaltyWhatsNewPageLoad

interface LoyaltyRC {

    @Config("app_loyalty_page", checkUser = true)
    fun loyaltyPageEnabled(): Boolean

    @get:Config("loyalty_site_url")
    val siteUrlPayLoad: LoyaltyUrlPayLoad

    @get:Config("circles_of_joy_infographic_plasmic_page_url")
    val loyaltyWhatsNewPageUrl: LoyaltyWhatsNewPageLoad


    @get:Config("circles_of_joy_tier_progression_details_plasmic_page_url")
    val cOJTierProgressionPageUrl: COJTierProgressionPageLoad


    @get:Config("circles_of_joy_tier_details_plasmic_page_url")
    val cOJFindOutMorePageUrl: COJFindOutMorePageLoad
}
