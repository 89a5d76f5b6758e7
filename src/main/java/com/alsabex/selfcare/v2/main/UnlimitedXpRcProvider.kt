/*
 * Returns a freshly created UnlimitedXpRC from FirebaseHelper.create each time it is called.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.UnlimitedXpRC

object UnlimitedXpRcProvider : () -> UnlimitedXpRC {
    override fun invoke(): UnlimitedXpRC = FirebaseHelper.create(UnlimitedXpRC::class.java)
}
