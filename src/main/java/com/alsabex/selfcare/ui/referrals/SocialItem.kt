/*
 * Lists the share targets, each pairing an icon drawable, a label string resource and an Android
 * package name.
 */
package com.alsabex.selfcare.ui.referrals

import com.alsabex.selfcare.R

enum class SocialItem(val imgId: Int, val nameResId: Int, val packageName: String)
{
  /**
   * ReferralBottomSheetController iterates values(), so this declaration order is the row order in
   * the sheet, and the tapped constant is what shareReferral receives.
   */
  LINE(
      R.drawable.ic_share_line_app,
      R.string.referral_code_share_line,
      "jp.naver.line.android"
  ),
  IG(
      R.drawable.ic_share_instagram_stories,
      R.string.referral_code_share_instagram_stories,
      "com.instagram.android"
  ),
  SMS(
      R.drawable.ic_share_sms,
      R.string.referral_code_share_sms,
      ""
  ),
  WHATS_APP(
      R.drawable.ic_share_whatsapp,
      R.string.referral_code_share_whatsapp,
      "com.whatsapp"
  ),
  TELEGRAM(
      R.drawable.ic_share_telegram,
      R.string.referral_code_share_telegram,
      "org.telegram.messenger"
  ),
  FACEBOOK(
      R.drawable.ic_share_facebook,
      R.string.referral_code_share_facebook,
      "com.facebook.katana"
  ),
  TWITTER(
      R.drawable.ic_share_twitter,
      R.string.twitter_title,
      "com.twitter.android"
  ),
  OTHER(
      R.drawable.ic_share_others,
      R.string.referral_code_share_other,
      ""
  )
}
