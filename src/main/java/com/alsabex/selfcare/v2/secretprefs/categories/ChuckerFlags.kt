/*
 * Declares the Chucker category: two Boolean getters whose @FeatureFlag data PreferenceFragment
 * turns into switches stored under chucker_prefs.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(name = "Chucker", desc = "Chucker settings", sharedPrefName = ChuckerFlags.PREF_NAME)
interface ChuckerFlags {
    /**
     * Neither flag sets countries, so the fragment's "sg" check sees the annotation's default.
     */
    @FeatureFlag(
        title = "Enable HTTP inspector",
        summary = "Enable long press to show Chucker on profile button, does not require restart",
        key = "CHUCKER_SCREEN",
        defaultVal = false
    )
    fun chuckerEnabled(): Boolean

    @FeatureFlag(
        title = "Enable HTTP notifications",
        summary = "Enable notifications to show Chucker, requires app restart",
        key = "CHUCKER_NOTIFS",
        defaultVal = false
    )
    fun chuckerNotifsEnabled(): Boolean

    companion object {
        const val PREF_NAME = "chucker_prefs"
    }
}
