/*
 * Declares the Juice Flags category, with no description, holding one Boolean flag stored under
 * juice_prefs.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(name = "Juice Flags", sharedPrefName = JuiceFlags.PREF_NAME)
interface JuiceFlags {
    /**
     * Whether the switch appears depends on checkIfEnabledFor with this countries value and "sg".
     */
    @FeatureFlag(
        countries   = 16,
        title = "Show full error messages instead of generic ones for JuiceService",
        key = "juice_full_error",
        defaultVal = false
    )
    fun showFullError(): Boolean

    companion object {
        const val PREF_NAME = "juice_prefs"
    }
}
