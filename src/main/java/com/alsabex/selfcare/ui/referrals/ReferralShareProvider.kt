/*
 * Read-only inputs for sharing a referral: host activity, code, display name, color hex, percent
 * and share URL.
 */
package com.alsabex.selfcare.ui.referrals

import androidx.fragment.app.FragmentActivity

interface ReferralShareProvider
{
  val fragment: FragmentActivity?
  val referralCode: String
  val displayName: String
  val colorHex: String
  val percent: Double
  val shareUrl: String
}
