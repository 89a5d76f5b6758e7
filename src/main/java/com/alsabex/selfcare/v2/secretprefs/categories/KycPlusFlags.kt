/*
 * Declares the KYC Plus category: four Boolean flags, all with countries = 1, each shown as a
 * switch stored under kyc_plus_prefs. Three default to on; isQuestionProgressDescEnabled defaults
 * to off.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(
    name = "KYC Plus",
    desc = "KYC Plus settings",
    sharedPrefName = KycPlusFlags.PREF_NAME
)
interface KycPlusFlags {
    /**
     * The key, not the method name, is what the switch's value is saved and looked up under in the
     * data store, so flags sharing a key would share one value.
     */
    @FeatureFlag(
        title = "Enable KYC notification",
        summary = "Enable notification dot to appear on profile icon",
        key = "kyc_profile_icon_notification",
        defaultVal = true,
        countries = 1
    )
    fun isKycNotificationsEnabled(): Boolean

    @FeatureFlag(
        title = "Switch profile icon navigation",
        summary = "Tapping on profile icon will navigate to You page",
        key = "kyc_profile_icon_you_navigation",
        defaultVal = true,
        countries = 1
    )
    fun isKycYouIconNavEnabled(): Boolean

    @FeatureFlag(
        title = "Enable progress description",
        summary = "Enable progress description on questions holder",
        key = "kyc_question_progress_desc",
        defaultVal = false,
        countries = 1
    )
    /**
     * The only flag in this category defaulting to false, so its switch starts off.
     */
    fun isQuestionProgressDescEnabled(): Boolean

    @FeatureFlag(
        title = "Enable You page navigation",
        summary = "Enable navigation to KYC with deeplink or UI controller",
        key = "kyc_you_navigation",
        defaultVal = true,
        countries = 1
    )
    fun isKycYouItemNavEnabled(): Boolean

    companion object {
        const val PREF_NAME = "kyc_plus_prefs"
    }
}
