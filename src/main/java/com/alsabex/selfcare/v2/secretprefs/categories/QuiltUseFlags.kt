/*
 * Declares the Quilt category, one Boolean flag per page, all defaulting to on and stored under
 * use_quilt. Their countries values differ (23, 1 and 0), so the "sg" check in PreferenceFragment
 * can hide some switches while showing others.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(
    name = "Quilt",
    desc = "Configure pages that use quilt",
    sharedPrefName = QuiltUseFlags.PREF_NAME
)
interface QuiltUseFlags {
    @FeatureFlag(
        title = "App onboarding",
        summary = "The tutorial screen shown on first login",
        countries = 23,
        defaultVal = true,
        key = "onboarding_v2"
    )
    fun appOnboardingV2Enabled(): Boolean

    @FeatureFlag(
        title = "Enb onboarding",
        summary = "Show first time redeem in enb",
        countries = 1,
        defaultVal = true,
        key = "enb_onboarding"
    )
    fun enbOnboardingEnabled(): Boolean

    /**
     * Settings and Profile have no summary and share countries = 0, so they are shown or hidden
     * together.
     */
    @FeatureFlag(
        title = "Settings",
        countries = 0,
        defaultVal = true,
        key = "settings"
    )
    fun quiltSettingsEnabled(): Boolean

    @FeatureFlag(
        title = "Profile",
        countries = 0,
        defaultVal = true,
        key = "profile"
    )
    fun quiltProfileEnabled(): Boolean

    companion object {
        const val PREF_NAME = "use_quilt"
    }

}
