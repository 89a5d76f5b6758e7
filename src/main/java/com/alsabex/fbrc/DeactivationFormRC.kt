/*
 * Maps circles_infinite_deactivation_form to a nullable DeactivationFormPayload through the
 * FirebaseHelper proxy.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.DeactivationFormPayload

interface DeactivationFormRC {

    @Config(key = "circles_infinite_deactivation_form")
    fun getDeactivationForm(): DeactivationFormPayload?
}
