/*
 * Gives lazy a function that builds the ReferralCOJRC config through FirebaseHelper.create.
 */
package com.alsabex.selfcare.v2.dialogs

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.data.ReferralCOJRC

object CojProductRemoteConfig : Function0<ReferralCOJRC> {
    override fun invoke() = FirebaseHelper.create(ReferralCOJRC::class.java)
}
