/*
 * Lists the kinds of entries a referrals list can hold, one constant per kind, with no fields or
 * behaviour.
 */
package com.alsabex.selfcare.v2.referrals.menu

enum class ReferralsEnum
{
    REFERRAL_ITEM,
    REFERRAL_REWARD_ITEM,
    REFERRED_ITEM,
    REFERRAL_FIRST_ITEM,
    REFERRAL_LEADER_BOARD_ITEM,
    REFERRAL_DESCRIPTION_ITEM,
    REFERRAL_BONUS_BANNER_ITEM,
    REFERRAL_USAGE_DATA_ITEM,
    REFERRAL_TERMS_AND_CONDITION
}
