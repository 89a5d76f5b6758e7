/*
 * Declares the Login Flags category with two Boolean flags, both on by default with countries =
 * 16, stored under login_prefs.
 */
package com.alsabex.selfcare.v2.secretprefs.categories

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

@Suppress("unused")
@Category(name = "Login Flags", desc = "Flags for login screen", sharedPrefName = LoginFlags.PREF_NAME)
interface LoginFlags {

    @FeatureFlag(
        key = "login_v4",
        title = "Enable user service Login V4",
        summary = "Use UserService API V4 for now just for JP",
        defaultVal = true,
        countries = 16
    )
    fun loginV4Enabled(): Boolean

    /**
     * No summary is given, so the switch shows the annotation's default summary.
     */
    @FeatureFlag(
        key = "captcha_enabled",
        title = "Enable sending captcha tokens in the Login Actions API",
        defaultVal = true,
        countries = 16
    )
    fun captchaEnabled(): Boolean

    companion object {
        const val PREF_NAME = "login_prefs"
    }

}
