/*
 * Declares the Earn & Burn category with a single Boolean flag, shown by PreferenceFragment as a
 * switch stored under earn_burn_prefs.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(name = "Earn & Burn", desc = "Earn & Burn settings", sharedPrefName = EarnBurnFlags.PREF_NAME)
interface EarnBurnFlags {
    /**
     * With defaultVal true the switch starts on until a value is stored.
     */
    @FeatureFlag(
        key = "enb_phase_1",
        title = "Enable Earn & Burn Phase 1",
        summary = "Enable deeplink access to EnB Dashboard & Tier Benefits page",
        countries = 1,
        defaultVal = true
    )
    fun isEarnBurnPhase1Enabled(): Boolean

    companion object {
        const val PREF_NAME = "earn_burn_prefs"
    }
}
