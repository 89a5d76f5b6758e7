/*
 * Tags each referral list row with the ReferralsEnum value that picks its layout.
 */
package com.alsabex.selfcare.v2.referrals

import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

interface ReferralItem{
    val item : ReferralsEnum
}
