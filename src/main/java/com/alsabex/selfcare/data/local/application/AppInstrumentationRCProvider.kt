/*
 * Answers the isLoggedIn flag with the app-instrumentation switch of an AppInstrumentationRC made
 * by FirebaseHelper.create.
 */
package com.alsabex.selfcare.data.local.application

import app.session.FlagProvider
import com.alsabex.fbrc.AppInstrumentationRC
import com.alsabex.fbrc.FirebaseHelper

class AppInstrumentationRCProvider : FlagProvider {
    /**
     * Created on the first isLoggedIn read and reused for every later read.
     */
    private val appInstrumentationRc: Lazy<AppInstrumentationRC> =
        lazy {
            FirebaseHelper.create(AppInstrumentationRC::class.java)
        }

    override val isLoggedIn: Boolean
        get() {
            return appInstrumentationRc.value.isAppInstrumentationEnabled()
        }
}
