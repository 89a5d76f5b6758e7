/*
 * Turns a referral dashboard response into a NewReferralPayload, reading the shareOnIG fields from
 * the share button's action data.
 */
package com.alsabex.selfcare.ui.fragment

import app.referral.ReferralDashboard

internal object ReferralInfoMapper : (ReferralDashboard) -> BonusFragmentKt.NewReferralPayload {
    override fun invoke(response: ReferralDashboard): BonusFragmentKt.NewReferralPayload {
        response.referralCodeSummary.run {
            val code = this.referralCode
            // A null anywhere in the shareOnIG chain gives empty strings for the image URL and
            // text color and 0.0 for the position.
            val decimal = shareBtn.action?.data?.shareOnIG?.link ?: ""
            val imgPos = shareBtn.action?.data?.shareOnIG?.text_top_alignment_percent ?: 0.0
            val textColor = shareBtn.action?.data?.shareOnIG?.message_text_color ?: ""
            // Puts the referral text and link on separate lines, so text Join and link L give
            // Join, a newline, then L.
            val referralMsg = "$referralText\n$referralLink"
            return BonusFragmentKt.NewReferralPayload(code, decimal, imgPos, textColor, referralMsg)
        }


    }
}
